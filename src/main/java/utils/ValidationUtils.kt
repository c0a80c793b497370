package utils

object ValidationUtils {
    // A value counts when it is there and not blank
    fun isValid(value: String?): Boolean = !value.isNullOrBlank()
}

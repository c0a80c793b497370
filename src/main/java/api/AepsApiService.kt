/*
 * Retrofit suspend calls for the AEPS SDK: settings, bank list, initiate, process and a three-step
 * eKYC. Each call returns the parsed body or throws, so callers wrap it in try/catch. GET calls
 * send their map as query parameters, form POSTs send it as url-encoded fields, and processAeps
 * sends a typed body. EkycOtpActivity calls the eKYC endpoints in order: send OTP, verify OTP,
 * then submit.
 */
package api

import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.EkycOtpResponse
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.data.SettingResponse
import java.util.SortedMap
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

// The SDK's server calls, under https://<pinning domain>/ws/
interface AepsApiService {

    @GET("mobile/v5/aepssetting")
    suspend fun getSetting(@QueryMap map: HashMap<String, String>): SettingResponse

    @GET("mobile/v5/aepsbanks")
    suspend fun getBankList(@QueryMap map: Map<String, String>): List<Bank>

    /**
     * A SortedMap iterates by key, so these fields are encoded in key order.
     */
    @FormUrlEncoded
    @POST("mobile/v5/aepsinitiate")
    suspend fun initiateAeps(@FieldMap map: SortedMap<String, String>): InitiateAepsResponse

    /**
     * The whole request object is the body, serialized by the Retrofit converter.
     */
    @POST("mobile/v5/aepsprocess")
    suspend fun processAeps(@Body request: ProcessAepsRequest): ProcessAepsResponse

    /**
     * The three eKYC calls share one response type; the otpref from this one is sent with the next
     * two.
     */
    @FormUrlEncoded
    @POST("mobile/v5/aepsekycotp")
    suspend fun sendEkycOtp(@FieldMap map: Map<String, String>): EkycOtpResponse

    @FormUrlEncoded
    @POST("mobile/v5/aepsekycotpverify")
    suspend fun verifyEkycOtp(@FieldMap map: Map<String, String>): EkycOtpResponse

    @FormUrlEncoded
    @POST("mobile/v5/aepsekyc")
    suspend fun submitEkyc(@FieldMap map: Map<String, String>): EkycOtpResponse
}

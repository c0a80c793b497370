package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

// Reports whether GPS is on; when it is off, opens the location settings, whose answer comes back under gpsRequestCode
class GpsHelper(private val activity: Activity) {

    fun turnGpsOn(callback: (Boolean) -> Unit) {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            callback(true)
        } else {
            callback(false)
            activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), AepsConstants.gpsRequestCode)
        }
    }
}

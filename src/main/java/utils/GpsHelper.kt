/*
 * Checks the GPS provider and reports its state to the callback at once. When GPS is off, it also
 * runs a high-accuracy location-settings check; a resolvable failure of that check opens the
 * system dialog, and the outcome arrives in the activity's onActivityResult under gpsRequestCode.
 */
package utils

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

// Reports whether GPS is on; when it is off, asks through the location-settings check, whose resolution answers under gpsRequestCode
class GpsHelper(private val activity: Activity) {

    fun turnGpsOn(callback: (Boolean) -> Unit) {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            callback(true)
        } else {
            // false is reported before the check starts, and the callback is not called again
            // here, so the caller must wait for gpsRequestCode and call once more.
            callback(false)
            val request = LocationSettingsRequest.Builder().addLocationRequest(LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)).build()
            LocationServices.getSettingsClient(activity).checkLocationSettings(request).addOnFailureListener(activity) {
                (it as? ResolvableApiException)?.startResolutionForResult(activity, AepsConstants.gpsRequestCode)
            }
        }
    }
}

package com.lordafen.aepssdk.ui.action

import android.content.Context
import com.lordafen.aepssdk.data.AepsDeviceList
import com.lordafen.aepssdk.ui.authenticate.AuthAdapter

// The device list of the bottom sheet: the same rows as AuthAdapter's
class AepsDeviceAdapter(context: Context, devices: List<AepsDeviceList>?, listener: DeviceClickListener) :
    AuthAdapter(context, devices, listener) {

    interface DeviceClickListener : AdapterCallback
}

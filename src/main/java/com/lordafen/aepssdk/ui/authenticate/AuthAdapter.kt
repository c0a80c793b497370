/*
 * An open adapter, reused unchanged by AepsDeviceAdapter. Each row shows a device's name, and
 * tapping the row passes that device to the callback.
 */
package com.lordafen.aepssdk.ui.authenticate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.AepsDeviceList

// Lists the fingerprint devices by name and reports the one tapped
open class AuthAdapter(
    private val context: Context,
    devices: List<AepsDeviceList>?,
    private val callback: AdapterCallback
) : RecyclerView.Adapter<AuthAdapter.DeviceViewHolder>() {

    interface AdapterCallback {
        fun onDeviceSelected(device: AepsDeviceList)
    }

    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deviceName: TextView = itemView.findViewById(R.id.deviceName)
    }

    /**
     * A null device list becomes empty, so the list shows no rows.
     */
    private val devices = devices.orEmpty()

    override fun getItemCount() = devices.size

    /**
     * Inflated without attaching, since RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.aeps_device_item, parent, false))

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.deviceName.text = device.name
        // Set again on each bind, so a reused row reports the device it currently shows.
        holder.itemView.setOnClickListener { callback.onDeviceSelected(device) }
    }
}

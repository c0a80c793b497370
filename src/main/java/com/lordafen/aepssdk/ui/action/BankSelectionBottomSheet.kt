/*
 * Shows a full-height bottom sheet that lists the devices from the session's setting response and
 * passes the tapped one to a registered listener. onCreateView inflates the layout and finds its
 * views. onViewCreated fills the list and configures the sheet behaviour, and the dialog's own
 * sheet container is expanded once the dialog is shown. A tap comes from AepsDeviceAdapter through
 * onDeviceSelected, which closes the sheet and forwards the device, so
 * setOnDeviceSelectionListener must be called before the sheet can receive a tap.
 */
package com.lordafen.aepssdk.ui.action

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.data.AepsDeviceList
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lordafen.aepssdk.R.id as Ids
import com.lordafen.aepssdk.R.layout as Layouts
import session.AepsSessionManager

internal class BankSelectionBottomSheet() : BottomSheetDialogFragment(), AepsDeviceAdapter.DeviceClickListener {

    interface OnDeviceSelectionListener {
        fun onDeviceSelected(device: AepsDeviceList?)
    }

    private lateinit var deviceAdapter: AepsDeviceAdapter
    private lateinit var rootView: View
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * This has no default, so a device tap before setOnDeviceSelectionListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onDeviceSelectionListener: OnDeviceSelectionListener

    private lateinit var bankRecyclerView: RecyclerView
    private lateinit var bankSelectionBottomSheet: LinearLayout
    private lateinit var closeButton: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = layoutInflater.inflate(Layouts.bottom_sheet_device_selection, container, false)
        bankSelectionBottomSheet = rootView.findViewById(Ids.bankSelectionBottomSheet)
        closeButton = rootView.findViewById(Ids.close)
        bankRecyclerView = rootView.findViewById(Ids.bankRecyclerView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()

        closeButton.setOnClickListener { onCloseClicked() }

        // BottomSheetBehavior.from throws IllegalArgumentException unless the layout gives this
        // view a BottomSheetBehavior. The peek height is set to the display height, so even the
        // collapsed state shows the whole sheet, and the sheet starts expanded.
        bottomSheetBehavior = BottomSheetBehavior.from(bankSelectionBottomSheet)
        bottomSheetBehavior.setPeekHeight(getScreenHeight())
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun onCloseClicked() {
        dismiss()
    }

    /**
     * The sheet is dismissed first, and then the device from the adapter, which is never null
     * here, goes to the listener.
     */
    override fun onDeviceSelected(device: AepsDeviceList) {
        dismiss()
        onDeviceSelectionListener.onDeviceSelected(device)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // The Material sheet container is looked up only when the dialog is shown, once it exists
        // in the dialog's view tree.
        d.setOnShowListener { dialog: DialogInterface -> expandBottomSheet(dialog) }
        return d
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        // If the container is not found, the dialog keeps its default state and height.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            // This sets the container's height to MATCH_PARENT instead of the height of its
            // content.
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    fun getScreenHeight(): Int {
        // The value comes from the system resources' display metrics, not from this fragment's
        // context, and is in pixels.
        return Resources.getSystem().displayMetrics.heightPixels
    }

    fun setOnDeviceSelectionListener(onDeviceSelectionListener: OnDeviceSelectionListener) {
        this.onDeviceSelectionListener = onDeviceSelectionListener
    }

    fun setupRecyclerView() {
        // SplashActivity stores this setting response after a successful settings load, and the
        // list shows its aepsdevicelist.
        val settingResponse = AepsSessionManager.instance.settingResponse
        val layoutManager = LinearLayoutManager(context)
        deviceAdapter = AepsDeviceAdapter(
            context as Context,
            settingResponse.aepsdevicelist,
            this
        )
        bankRecyclerView.layoutManager = layoutManager
        bankRecyclerView.adapter = deviceAdapter
    }

    companion object {
        fun create(): BankSelectionBottomSheet {
            return BankSelectionBottomSheet()
        }
    }
}

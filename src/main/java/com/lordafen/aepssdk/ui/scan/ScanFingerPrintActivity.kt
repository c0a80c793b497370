/*
 * Drives one fingerprint bank transaction: an optional 2FA step, GPS and location permission, a
 * query to an RD service app reached by implicit intent, a fingerprint capture through that app,
 * then two view model calls that send the capture. Control passes through activity results and
 * LiveData observers rather than direct calls: the RD info result launches the capture, the
 * capture result calls submitCapture, the initiate response calls processAeps, and the process
 * response ends the screen. processAepsRequest is created in submitCapture and completed in
 * handleInitiateResponse, so that order is required. The three finish methods report cancel,
 * failure and success with different result codes.
 */
package com.lordafen.aepssdk.ui.scan

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.AepsDeviceList
import com.lordafen.aepssdk.data.AgentId
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.DeviceInfo
import com.lordafen.aepssdk.data.InRequest
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity
import com.lordafen.aepssdk.util.config.AepsConfiguration
import com.google.gson.Gson

import dialog.LoadingDialog
import session.AepsSessionManager
import utils.AepsConstants
import utils.GpsHelper
import utils.ValidationUtils
import state.LoadingState as NetworkLoadingState
import viewmodel.ScanFingerViewModel
import xml.PidOptions
import xml.SplitXml

class ScanFingerPrintActivity : AppCompatActivity() {

    /**
     * Each view is looked up on first use, which has to come after setContentView in onCreate or
     * findViewById returns null.
     */
    private val closeView by lazy { findViewById<ImageView>(R.id.close) }
    private val deviceNameView by lazy { findViewById<TextView>(R.id.deviceNameTextView) }
    private val deviceStatusView by lazy { findViewById<TextView>(R.id.deviceStatusTextView) }
    private val retryView by lazy { findViewById<Button>(R.id.retryButton) }
    private val fingerImageView by lazy { findViewById<ImageView>(R.id.fingerImageView) }

    private lateinit var scanFingerViewModel: ScanFingerViewModel

    private var loadingDialog: LoadingDialog? = null
    private var flowStarted = false
    /**
     * Gates requestLocationUpdates; it turns true from the GpsHelper callback or from a successful
     * GPS request result.
     */
    private var locationEnabled = false
    /**
     * Assigned in submitCapture and read in handleInitiateResponse; reading it before a capture
     * was submitted throws UninitializedPropertyAccessException.
     */
    private lateinit var processAepsRequest: ProcessAepsRequest
    /**
     * Parsed from the RD info result and copied field by field onto the capture response; stays
     * null until a valid DEVICE_INFO arrives.
     */
    private var deviceInfo: DeviceInfo? = null
    private lateinit var selectedDevice: AepsDeviceList
    private lateinit var selectedBank: Bank
    private var amount: String? = null
    private var clientRefId: String? = null
    private var agentRefId: String? = null
    private lateinit var locationManager: LocationManager
    /**
     * Set by the location listener, but submitCapture replaces both with the configuration's lat
     * and lng before the request is built.
     */
    private var latitude: String = ""
    private var longitude: String = ""
    /**
     * startTransaction always overwrites this; a missing extra becomes the text "null" through
     * toString, so this default is not kept.
     */
    private var spKey: String = "CASH_WITHDRAW"
    /**
     * Echoed to the caller in every finish result; loadIntentExtras replaces it, using 5 when the
     * extra is absent. Inside onActivityResult the parameter of the same name hides this field.
     */
    private var requestCode = 1
    /**
     * Session key from the 2FA result; stays empty when 2FA is skipped and becomes the text "null"
     * when that result lacks the extra.
     */
    private var sessionData: String = ""
    private lateinit var aepsConfiguration: AepsConfiguration
    /**
     * Kept as a field so onDestroy can unregister the same instance that requestLocationUpdates
     * registered.
     */
    private val locationListener = LocationListener { location ->
        updateLocation(location)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before startTransaction, because startFlow subscribes to its
        // LiveData.
        scanFingerViewModel = ViewModelProvider(this).get(ScanFingerViewModel::class.java)
        setContentView(R.layout.activity_scan_finger_print)
        startTransaction()
    }

    fun setLocationEnabled(value: Boolean) {
        locationEnabled = value
    }

    fun updateLocation(location: Location) {
        Log.d("ScanFingerPrintActivity", location.toString())
        latitude = location.latitude.toString()
        longitude = location.longitude.toString()
    }

    /**
     * Retry restarts from the permission check, which ends by querying the RD service again.
     */
    fun onRetryClick(view: View) {
        checkLocationPermission()
    }

    fun onCancelClick(view: View) {
        finishWithError(getString(R.string.aeps_transaction_cancelled))
    }

    /**
     * These forwarders are the targets of the LiveData observers attached in observeViewModel.
     */
    fun forwardInitiateResponse(response: InitiateAepsResponse) {
        handleInitiateResponse(response)
    }

    fun forwardProcessResponse(response: ProcessAepsResponse) {
        handleProcessResponse(response)
    }

    fun forwardLoadingState(state: NetworkLoadingState) {
        handleLoadingState(state)
    }

    /**
     * Reads the bank, device, reference ids, amount, service key and result request code that
     * submitCapture and the finish methods need.
     */
    @SuppressLint("SetTextI18n")
    fun loadIntentExtras() {
        // Gson returns null for a missing extra, and the assignment then throws.
        selectedBank = Gson().fromJson<Bank>(
            intent.getStringExtra(AepsConstants.Extras.selectedBank),
            SelectedBankTypeToken().type
        )
        selectedDevice = Gson().fromJson(
            intent.getStringExtra(AepsConstants.Extras.selectedDevice),
            AepsDeviceList::class.java
        )
        clientRefId = intent.getStringExtra(AepsConstants.Extras.clientRefId)
        agentRefId = intent.getStringExtra(AepsConstants.Extras.agentRefId)
        amount = intent.getStringExtra(AepsConstants.Extras.amount)
        spKey = intent.getStringExtra(AepsConstants.Extras.spKey).toString()
        requestCode = intent.getIntExtra(AepsConstants.Extras.requestCode, 5)
        // selectedDevice must be parsed first; its name labels the chosen device on screen.
        deviceNameView.setText("Selected device - " + selectedDevice.name)
    }

    // Asks for GPS to be switched on and remembers whether it is enabled.
    fun observeLocation() {
        GpsHelper(this).turnGpsOn { setLocationEnabled(it) }
    }

    /**
     * Builds the process request from the capture and the stored extras, then asks the view model
     * to initiate; the answer arrives later in handleInitiateResponse through its LiveData.
     */
    @SuppressLint("MissingPermission")
    fun submitCapture(captureResponse: CaptureResponse) {
        latitude = aepsConfiguration.lat.toString()
        longitude = aepsConfiguration.lng.toString()
        val configuration = AepsSessionManager.instance.configuration
        val request = InRequest(
            amount = amount.toString().toDouble().toString(),
            agent_refid = agentRefId.toString(),
            bank_Iin = selectedBank.bank_iin,
            lat = latitude,
            lng = longitude,
            terminal_id = clientRefId.toString(),
            subclientcode = "",
            bankname = selectedBank.bank_name,
            rawData = captureResponse.raw,
            sessionkey = sessionData
        )
        processAepsRequest = ProcessAepsRequest(
            api_token = configuration.retailerDetail?.apiToken,
            request = request,
            source = "Android Client"
        )
        // sortedMapOf orders keys by String order, so the map iterates amt, apiToken, format,
        // sp_key. The cast to String throws when the retailer detail or its token is null, after
        // processAepsRequest is already assigned.
        scanFingerViewModel.initiateAeps(
            sortedMapOf(
                Pair("apiToken", configuration.retailerDetail?.apiToken as String),
                Pair("format", "json"),
                Pair("amt", amount.toString().toDouble().toString()),
                Pair("sp_key", spKey)
            )
        )
    }

    /**
     * A FAILED or RPI status code ends the screen with the response status as the error text; any
     * other code fills in the agent id and sends the stored request to processAeps.
     */
    fun handleInitiateResponse(response: InitiateAepsResponse) {
        Log.d("onInitiateAepsResponse:", Gson().toJson(response))
        if (response.statuscode == "FAILED" || response.statuscode == "RPI") {
            finishWithError(response.status.toString())
        } else {
            // Throws when transactions is empty or its first item is not an AgentId; with a null
            // request the assignment is skipped.
            processAepsRequest.request?.agent_id = (response.transactions[0] as AgentId).agent_id
            // The api token, 2FA session key and fingerprint data stay out of the log.
            Log.d("onInitiateAepsResponse:", Gson().toJson(processAepsRequest.request?.copy(rawData = null, sessionkey = "")))
            scanFingerViewModel.processAeps(processAepsRequest)
        }
    }

    /**
     * Stores the response on the session singleton, since the result intent carries only a fixed
     * message and the request code.
     */
    fun handleProcessResponse(response: ProcessAepsResponse) {
        AepsSessionManager.instance.processAepsResponse = response
        Log.d("onProcessAepsResponse: ", Gson().toJson(response))
        finishWithSuccess("Successfully fetched")
    }

    /**
     * Each LOADING creates and shows a new dialog held in loadingDialog; DISMISS closes whichever
     * dialog that field holds, and other states do nothing.
     */
    fun handleLoadingState(state: NetworkLoadingState) {
        when (state) {
            NetworkLoadingState.LOADING -> {
                loadingDialog = LoadingDialog.newInstance(getString(R.string.aeps_net_req_message))
                loadingDialog?.show(supportFragmentManager, "loadingDialog")
            }

            NetworkLoadingState.DISMISS -> loadingDialog?.dismiss()
            else -> Unit
        }
    }

    fun bindClickListeners() {
        retryView.setOnClickListener { v -> onRetryClick(v) }
        closeView.setOnClickListener { v -> onCancelClick(v) }
    }

    /**
     * Each call adds a new set of three observers, which live as long as this activity.
     */
    fun observeViewModel() {
        // Observers are bound to this activity's lifecycle, so they get values only while it is at
        // least started and are removed when it is destroyed.
        scanFingerViewModel.processAepsLiveData()
            .observe(this, FunctionObserver { forwardProcessResponse(it) })
        scanFingerViewModel.initiateAepsLiveData()
            .observe(this, FunctionObserver { forwardInitiateResponse(it) })
        scanFingerViewModel.loadingStateLiveData()
            .observe(this, FunctionObserver { forwardLoadingState(it) })
    }

    /**
     * With no app handling the action, startActivityForResult throws ActivityNotFoundException,
     * which requestLocationUpdates catches.
     */
    fun requestRdServiceInfo() {
        Intent().apply {
            action = AepsConstants.rdInfoAction
            startActivityForResult(this, AepsConstants.rdInfoRequestCode)
        }
    }

    /**
     * Only RESULT_OK results continue the flow, branching on the child's request code: GPS, RD
     * info, capture or authentication.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AepsConstants.gpsRequestCode) {
                // GPS was switched on, so the permission check is run again and can now get past
                // the locationEnabled guard.
                locationEnabled = true
                checkLocationPermission()
            }

            if (requestCode == AepsConstants.rdInfoRequestCode) {
                // Retry is enabled again whatever the device reports, undoing
                // checkLocationPermission.
                retryView.isEnabled = true
                val dnc = data?.getStringExtra("DNC")
                val dnr = data?.getStringExtra("DNR")
                val rdDeviceInfo = data?.getStringExtra("DEVICE_INFO")
                val rdServiceInfo = data?.getStringExtra("RD_SERVICE_INFO")

                // Checks run in order: DNC before DNR, where the mere presence of either extra
                // sets the status, then missing service info, unparsable service info, and finally
                // device info.
                when {
                    dnc != null -> deviceStatusView.text = getString(R.string.aeps_device_not_connected)
                    dnr != null -> deviceStatusView.text = getString(R.string.aeps_device_not_ready)
                    else -> when {
                        rdServiceInfo.isNullOrEmpty() -> deviceStatusView.text =
                            getString(R.string.aeps_rd_service_info_missing)
                        // The parsed service info serves only as a check here; its value is not
                        // kept.
                        SplitXml().splitRdServiceInfo(rdServiceInfo) == null -> {
                            deviceStatusView.text = getString(R.string.aeps_device_rd_info_invalid)
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.aeps_device_driver_error),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        ValidationUtils.isValid(rdDeviceInfo) -> {
                            deviceInfo = SplitXml().splitDeviceInfo(rdDeviceInfo)
                            val pidOptions = PidOptions().apply {
                                fCount = "1"
                                fType = "0"
                                iCount = "0"
                                format = "1"
                                timeout = "15000"
                                otp = ""
                                env = "P"
                            }.let {
                                selectedDevice.requestaeps.toString()
                            }
                            // Capture starts only when the device's requestaeps text is non-empty;
                            // a null requestaeps becomes "null" and still passes.
                            if (pidOptions.isNotEmpty()) {
                                val intentFingerPrint = Intent()
                                intentFingerPrint.action = AepsConstants.rdCaptureAction
                                intentFingerPrint.putExtra("PID_OPTIONS", pidOptions)
                                startActivityForResult(intentFingerPrint, AepsConstants.rdCaptureRequestCode)
                            }
                        }
                        else -> deviceStatusView.text = getString(R.string.aeps_rd_device_info_invalid)
                    }
                }
            }

            if (requestCode == AepsConstants.rdCaptureRequestCode) {
                val pidData = data?.getStringExtra("PID_DATA")
                val response = ValidationUtils.isValid(pidData).let {
                    SplitXml().splitCaptureResponse(pidData)
                }

                // A null parse shows the scan-failed toast; a parse missing a valid session key,
                // hmac or PID data shows the device's errInfo instead.
                if (response != null) {
                    if (ValidationUtils.isValid(response.sessionKey) &&
                        ValidationUtils.isValid(response.hmac) &&
                        ValidationUtils.isValid(response.piddata)
                    ) {
                        // Device fields that pass ValidationUtils.isValid override the capture's
                        // own; when deviceInfo is null this block is skipped and nothing is
                        // submitted.
                        deviceInfo?.let { info ->
                            if (ValidationUtils.isValid(info.dpId)) {
                                response.dpID = deviceInfo?.dpId
                            }
                            if (ValidationUtils.isValid(deviceInfo?.rdsId)) {
                                response.rdsID = deviceInfo?.rdsId
                            }
                            if (ValidationUtils.isValid(deviceInfo?.rdsVer)) {
                                response.rdsVer = deviceInfo?.rdsVer
                            }
                            if (ValidationUtils.isValid(deviceInfo?.dc)) {
                                response.dc = deviceInfo?.dc
                            }
                            if (ValidationUtils.isValid(deviceInfo?.mi)) {
                                response.mi = deviceInfo?.mi
                            }
                            if (ValidationUtils.isValid(deviceInfo?.mc)) {
                                response.mc = deviceInfo?.mc
                            }
                            if (ValidationUtils.isValid(deviceInfo?.dpId)) {
                                response.dpID = deviceInfo?.dpId
                            }
                            if (ValidationUtils.isValid(deviceInfo?.pidDatatype)) {
                                response.pidDatatype = deviceInfo?.pidDatatype
                            }
                            // raw comes from the full PID_DATA text and becomes rawData in the
                            // request that submitCapture builds.
                            response.raw = SplitXml.splitRaw(pidData)
                            submitCapture(response)
                        }
                    } else {
                        deviceStatusView.text = response.errInfo
                    }
                } else {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.aeps_scan_failed),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            if (requestCode == AepsConstants.authenticateRequestCode) {
                val transactionStatus = data?.getStringExtra(AepsConstants.Extras.transactionStatus)
                // A missing key is stored as the text "null".
                sessionData = data?.getStringExtra(AepsConstants.Extras.sessionKey).toString()
                // Only an exact "SUCCESS" starts the flow; a missing status is null, null.equals
                // returns false, and the screen finishes with failure.
                if (transactionStatus.equals("SUCCESS")) {
                    startFlow()
                } else {
                    finishWithFailure()
                }
            }
        }

        // This also fires for any request that was cancelled.
        if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(this, "User cancelled", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Extras are loaded and observers attached before checkLocationPermission can lead to a
     * capture that needs them. If locationEnabled is still false at that check, nothing further
     * happens until the GPS request result checks again.
     */
    fun startFlow() {
        observeLocation()
        loadIntentExtras()
        observeViewModel()
        bindClickListeners()
        checkLocationPermission()
        flowStarted = true
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity, or the caller gets a bare cancel.
        finishWithError(getString(R.string.aeps_transaction_cancelled))
        super.onBackPressed()
    }

    /**
     * Returning true marks the up navigation as handled after finishWithError has set the cancel
     * result.
     */
    override fun onSupportNavigateUp(): Boolean {
        finishWithError(getString(R.string.aeps_transaction_cancelled))
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the GPS updates that requestLocationUpdates started.
        if (::locationManager.isInitialized) locationManager.removeUpdates(locationListener)
    }

    /**
     * Only the first grant result, for coarse location, is checked; a denial calls finish with no
     * result set, so the caller receives RESULT_CANCELED without data.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == AepsConstants.locationPermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates()
            } else {
                Toast.makeText(this, "Location permission is required", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Runs 2FA first only when fetchDetails is true and enableTxn2fa is true; a null flag counts
     * as off. A successful authentication result later reaches onActivityResult, which calls
     * startFlow.
     */
    fun startTransaction() {
        val fetchDetails = intent.getBooleanExtra(AepsConstants.Extras.fetchDetails, false)
        spKey = intent.getStringExtra(AepsConstants.Extras.spKey).toString()
        selectedBank = Gson().fromJson<Bank>(
            intent.getStringExtra(AepsConstants.Extras.selectedBank),
            BankExtraTypeToken().type
        )
        aepsConfiguration = AepsSessionManager.instance.configuration
        if (fetchDetails && aepsConfiguration.enableTxn2fa == true) {
            AuthenticateActivity.INSTANCE.startForResult(this, spKey, "TXN", false, selectedBank.bank_iin)
        } else {
            startFlow()
        }
    }

    fun checkLocationPermission() {
        // Retry stays disabled until the RD info result enables it again.
        retryView.isEnabled = false
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Coarse and fine location are requested together when coarse is missing; the answer
            // arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                AepsConstants.locationPermissionRequestCode
            )
        } else {
            requestLocationUpdates()
        }
    }

    /**
     * Does nothing unless locationEnabled; otherwise it queries the RD service, ending with an
     * error if no app handles it, and then registers GPS updates at most every 10 ms and 10 m. The
     * registration runs even after finishWithError and is removed in onDestroy.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationEnabled == true) {
            try {
                requestRdServiceInfo()
            } catch (e: ActivityNotFoundException) {
                finishWithError(getString(R.string.aeps_app_not_installed))
            }
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                10L,
                10.0f,
                this.locationListener
            )
        }
    }

    /**
     * RESULT_CANCELED carrying the error text and the request code read from the extras.
     */
    fun finishWithError(message: String) {
        val resultIntent = Intent().apply {
            putExtra(AepsConstants.Extras.errorMessage, message)
            putExtra(AepsConstants.Extras.responseRequestCode, requestCode)
        }
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish()
    }

    /**
     * RESULT_FIRST_USER with an empty intent, used only when 2FA does not return SUCCESS.
     */
    fun finishWithFailure() {
        setResult(Activity.RESULT_FIRST_USER, Intent())
        finish()
    }

    /**
     * RESULT_OK with the message and request code; the process response itself is held on the
     * session manager.
     */
    fun finishWithSuccess(intentMessage: String) {
        val resultIntent = Intent().apply {
            putExtra(AepsConstants.Extras.successMessage, intentMessage)
            putExtra(AepsConstants.Extras.responseRequestCode, requestCode)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}

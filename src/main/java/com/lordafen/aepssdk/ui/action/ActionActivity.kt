/*
 * The activity opens with a menu label, and that label decides the screen. It shows or hides the
 * amount field and picks the spKey sent with the scan. Banks come from AepsSessionManager, and
 * their spinner positions match list indices. Proceeding checks the bank and the amount, asks for
 * a device in a bottom sheet, then launches the scan with JSON extras. The scan result sets the
 * result text.
 */
package com.lordafen.aepssdk.ui.action

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.AepsDeviceList
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity
import session.AepsSessionManager
import utils.AepsConstants

// One transaction of the menu (withdrawal, Aadhaar pay, balance enquiry, mini statement): the bank,
// the amount where the action takes one and the device are gathered, then ScanFingerPrintActivity
// runs it and its message is shown
class ActionActivity : AppCompatActivity() {

    /**
     * Compared with localized menu strings, so the label must equal one of them exactly.
     */
    private lateinit var label: String
    private lateinit var banks: List<Bank>
    /**
     * These lazy views resolve on first use, which must come after setContentView.
     */
    private val bankSpinner by lazy { findViewById<Spinner>(R.id.bankSpinner) }
    private val amountInput by lazy { findViewById<EditText>(R.id.amountInput) }
    private val resultText by lazy { findViewById<TextView>(R.id.resultText) }

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity starts.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        resultText.text = when (result.resultCode) {
            // Joins the non-null parts with newlines. If both the message and the status are null,
            // the text is empty.
            RESULT_OK -> listOfNotNull(
                data?.getStringExtra(AepsConstants.Extras.successMessage),
                AepsSessionManager.instance.processAepsResponse?.status
            ).joinToString("\n")
            // A cancelled scan without an error message shows the generic cancelled text.
            RESULT_CANCELED -> data?.getStringExtra(AepsConstants.Extras.errorMessage) ?: getString(R.string.aeps_transaction_cancelled)
            else -> getString(R.string.aeps_transaction_failed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action)
        label = intent.getStringExtra(EXTRA_LABEL).orEmpty()
        banks = AepsSessionManager.instance.banks
        findViewById<TextView>(R.id.actionTitle).text = label
        // Spinner position i shows banks[i], and proceed relies on that match.
        bankSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, banks.map { it.bank_name })
        amountInput.visibility = if (takesAmount()) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.proceedButton).setOnClickListener { proceed() }
    }

    private fun takesAmount() =
        label == getString(R.string.aeps_menu_withdrawal) || label == getString(R.string.aeps_menu_aadhar_pay)

    /**
     * Any label that is not withdrawal, Aadhaar pay or enquiry maps to MINI_STATEMENT.
     */
    private fun spKey() = when (label) {
        getString(R.string.aeps_menu_withdrawal) -> "CASH_WITHDRAW"
        getString(R.string.aeps_menu_aadhar_pay) -> "AADHAR_PAY"
        getString(R.string.aeps_menu_enquiry) -> "BALANCE_ENQUIRY"
        else -> "MINI_STATEMENT"
    }

    private fun proceed() {
        // With no banks the spinner reports position -1, so getOrNull returns null and the user is
        // asked to pick a bank.
        val bank = banks.getOrNull(bankSpinner.selectedItemPosition)
        // For example, "abc" gives null and is rejected, and "0" gives 0.0, which is rejected when
        // an amount is required. Enquiry and statement always pass 0.0.
        val amount = if (takesAmount()) amountInput.text.toString().trim().toDoubleOrNull() else 0.0
        when {
            bank == null -> resultText.setText(R.string.aeps_select_bank)
            amount == null || (takesAmount() && amount <= 0) -> resultText.setText(R.string.aeps_enter_amount)
            else -> BankSelectionBottomSheet.create().apply {
                setOnDeviceSelectionListener(object : BankSelectionBottomSheet.OnDeviceSelectionListener {
                    override fun onDeviceSelected(device: AepsDeviceList?) {
                        // If no device is chosen, nothing happens and no message is shown.
                        device?.let { scan(bank, it, amount) }
                    }
                })
            }.show(supportFragmentManager, "deviceSelection")
        }
    }

    private fun scan(bank: Bank, device: AepsDeviceList, amount: Double) {
        // One timestamp feeds both ids: 123 gives client ref "T123" and agent ref "A123".
        val reference = System.currentTimeMillis().toString()
        scanLauncher.launch(
            Intent(this, ScanFingerPrintActivity::class.java)
                .putExtra(AepsConstants.Extras.selectedBank, Gson().toJson(bank))
                .putExtra(AepsConstants.Extras.selectedDevice, Gson().toJson(device))
                .putExtra(AepsConstants.Extras.clientRefId, "T$reference")
                .putExtra(AepsConstants.Extras.agentRefId, "A$reference")
                .putExtra(AepsConstants.Extras.amount, amount.toString())
                .putExtra(AepsConstants.Extras.spKey, spKey())
                .putExtra(AepsConstants.Extras.fetchDetails, true)
        )
    }

    companion object {
        private const val EXTRA_LABEL = "menuLabel"

        /**
         * The label passed here must be one of the menu strings for the routing above to work.
         */
        fun launch(context: Context, label: String) {
            context.startActivity(Intent(context, ActionActivity::class.java).putExtra(EXTRA_LABEL, label))
        }
    }
}

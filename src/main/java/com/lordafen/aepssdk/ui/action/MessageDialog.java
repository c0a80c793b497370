/*
 * All options are kept in the fragment's arguments Bundle and read back in onCreateDialog, so they
 * survive recreation. The listener lives only in a field, so after the system recreates the
 * fragment OK just closes the dialog. The dialog cannot be cancelled, so it stays open until a
 * button is pressed.
 */
package com.lordafen.aepssdk.ui.action;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows a message with an OK button (and, when asked, a cancel button); OK tells the OkListener.
 */
public final class MessageDialog extends DialogFragment {

    public interface OkListener {
        void onOkButtonClicked();
    }

    /**
     * Not kept in the arguments, so it is lost if the fragment is recreated.
     */
    private OkListener okListener;

    public static MessageDialog newInstance(String message) {
        // No cancel button, an empty title that is skipped, and "OK" as the positive text.
        return create(message, false, "", "Cancel", "OK");
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(arguments.getString("message"))
                .setPositiveButton(arguments.getString("okText"), (dialog, which) -> {
                    // Without a listener, OK only dismisses the dialog.
                    if (okListener != null) {
                        okListener.onOkButtonClicked();
                    }
                });
        String title = arguments.getString("title");
        // A null or empty title leaves the dialog without a title.
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        if (arguments.getBoolean("showCancel")) {
            // A null click listener means cancel only dismisses the dialog.
            builder.setNegativeButton(arguments.getString("cancelText"), null);
        }
        return builder.create();
    }

    public static MessageDialog create(String message, boolean showCancel, String title, String cancelText, String okText) {
        MessageDialog dialog = new MessageDialog();
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        arguments.putBoolean("showCancel", showCancel);
        arguments.putString("title", title);
        arguments.putString("cancelText", cancelText);
        arguments.putString("okText", okText);
        dialog.setArguments(arguments);
        // Back and outside taps cannot close the dialog; only its buttons can.
        dialog.setCancelable(false);
        return dialog;
    }
}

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

    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;

    private OkListener okListener;

    public static MessageDialog newInstance(String message) {
        return Companion.create$default(Companion, message, false, null, null, null, 30, null);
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
                    if (okListener != null) {
                        okListener.onOkButtonClicked();
                    }
                });
        String title = arguments.getString("title");
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        if (arguments.getBoolean("showCancel")) {
            builder.setNegativeButton(arguments.getString("cancelText"), null);
        }
        return builder.create();
    }

    public static final class Companion {
        /**
         * The mask marks the arguments left out, from bit 2 (showCancel) to bit 16 (okText): they
         * take their defaults.
         */
        public static MessageDialog create$default(Companion companion, String message, boolean showCancel, String title, String cancelText, String okText, int mask, Object marker) {
            return companion.create(message,
                    (mask & 2) != 0 ? false : showCancel,
                    (mask & 4) != 0 ? "" : title,
                    (mask & 8) != 0 ? "Cancel" : cancelText,
                    (mask & 16) != 0 ? "OK" : okText);
        }

        public MessageDialog create(String message, boolean showCancel, String title, String cancelText, String okText) {
            MessageDialog dialog = new MessageDialog();
            Bundle arguments = new Bundle();
            arguments.putString("message", message);
            arguments.putBoolean("showCancel", showCancel);
            arguments.putString("title", title);
            arguments.putString("cancelText", cancelText);
            arguments.putString("okText", okText);
            dialog.setArguments(arguments);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}

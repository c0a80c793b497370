/*
 * Builds the app's two-button alert from a Builder that only collects values; build() creates the
 * dialog, whose constructor fills the layout from those values, and shows it at once. Colours and
 * an icon that were never set leave the layout's own look, and a button with no text is hidden.
 * Each visible button runs its listener, if any, then dismisses the dialog. With POP, the content
 * grows from 60% size when the dialog is built.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenex.R;

/**
 * The app's two-button alert: a coloured header with an icon, a title, a message and a negative
 * and a positive button. A button runs its listener and closes the dialog. Built and shown with
 * {@link Builder#build()}.
 */
public class StyledAlertDialog extends Dialog {

    private StyledAlertDialog(final Builder builder) {
        super(builder.context);
        // The title feature has to be dropped before setContentView, because Android refuses
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.styled_alert_dialog);
        // Cancelable is true in the Builder unless setCancelable(false) was called, so back and
        // outside taps close the dialog by default.
        setCancelable(builder.cancelable);

        // Colours are boxed Integers so that null means never set, while an int 0 would still be
        // applied as a real colour.
        if (builder.backgroundColor != null) {
            findViewById(R.id.styled_alert_header).setBackgroundColor(builder.backgroundColor);
        }
        ImageView icon = findViewById(R.id.styled_alert_icon);
        // Without an icon the view keeps the layout's visibility; with one, it shows only for
        // IconVisibility.Visible and is GONE when the visibility passed was null.
        if (builder.icon != null) {
            icon.setImageDrawable(builder.icon);
            icon.setVisibility(builder.iconVisibility == IconVisibility.Visible ? View.VISIBLE : View.GONE);
        }
        TextView title = findViewById(R.id.styled_alert_title);
        title.setText(builder.title);
        if (builder.titleColor != null) {
            title.setTextColor(builder.titleColor);
        }
        ((TextView) findViewById(R.id.styled_alert_message)).setText(builder.message);
        // Negative is bound before positive, and each is hidden on its own when its text is null,
        // so a dialog may end up with one button or none.
        bindButton(R.id.styled_alert_negative, builder.negativeText, builder.negativeColor, builder.negativeListener);
        bindButton(R.id.styled_alert_positive, builder.positiveText, builder.positiveColor, builder.positiveListener);

        if (builder.animation == DialogAnimation.POP) {
            View root = findViewById(R.id.styled_alert_root);
            // The content starts at 60% size and scales to 100% over 200 ms; a
            // ViewPropertyAnimator starts by itself without an explicit start().
            root.setScaleX(0.6f);
            root.setScaleY(0.6f);
            root.animate().scaleX(1f).scaleY(1f).setDuration(200L);
        }
    }

    /** A button without text stays hidden. */
    private void bindButton(int id, String text, Integer color, final DialogClickListener listener) {
        Button button = findViewById(id);
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        if (color != null) {
            button.setBackgroundColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener still closes the dialog. The listener runs before dismiss(), so
                // it sees the dialog still showing.
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
            }
        });
    }

    public static class Builder {

        private final Context context;
        private Integer backgroundColor;
        private String title;
        private Integer titleColor;
        private String message;
        private String negativeText;
        private Integer negativeColor;
        private String positiveText;
        private Integer positiveColor;
        private DialogAnimation animation;
        /**
         * This is the only field with a value before a setter runs; the rest stay null until set.
         */
        private boolean cancelable = true;
        private Drawable icon;
        private IconVisibility iconVisibility;
        private DialogClickListener negativeListener;
        private DialogClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setNegativeButtonColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder setAnimation(DialogAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(Drawable icon, IconVisibility visibility) {
            this.icon = icon;
            iconVisibility = visibility;
            return this;
        }

        public Builder setNegativeListener(DialogClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveListener(DialogClickListener listener) {
            positiveListener = listener;
            return this;
        }

        /** Creates the dialog and shows it. */
        public StyledAlertDialog build() {
            // Each build() call makes and shows a new dialog, so calling it twice shows two
            // dialogs.
            StyledAlertDialog dialog = new StyledAlertDialog(this);
            dialog.show();
            return dialog;
        }
    }
}

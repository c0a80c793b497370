package dialog;

/** Called when a StyledAlertDialog button is tapped, before the dialog closes. */
public interface DialogClickListener {
    void onClick();
}

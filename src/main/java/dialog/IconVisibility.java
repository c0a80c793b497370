package dialog;

/** Whether a StyledAlertDialog shows its icon. */
public enum IconVisibility {
    Visible
}

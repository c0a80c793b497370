package dialog;

/** How a StyledAlertDialog enters the screen. */
public enum DialogAnimation {
    /** Grows from a smaller size to its full size. */
    POP
}

package app.membership.dialog;

/** The button pressed in a notice dialog: the one-button OK, or Login in the two-button ones. */
public enum ConfirmAction {
    Confirm,
    Login
}

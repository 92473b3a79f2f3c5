package app.membership.ui;

/** Whether a product can be bought now: OK, warning, impossible or undecided. */
public abstract class PurchaseAvailability {
}

package views;

/** View helpers (see app.holder.ViewHolderUtils). */
public final class ViewHolderUtils extends app.holder.ViewHolderUtils {
}

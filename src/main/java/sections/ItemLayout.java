package sections;

// The layouts of one section: its rows, and an optional header and footer (0 = none).
// Built from a row layout, then fixed by copying: new ItemLayout(new ItemLayout(rowLayout)).
public final class ItemLayout {
    public int itemResId;
    public int headerResId;
    public int footerResId;

    public ItemLayout(int itemResId) {
        this.itemResId = itemResId;
    }

    public ItemLayout(ItemLayout builder) {
        this.itemResId = builder.itemResId;
        this.headerResId = builder.headerResId;
        this.footerResId = builder.footerResId;
    }
}

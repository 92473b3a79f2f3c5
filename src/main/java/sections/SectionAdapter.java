/*
 * Flattens an ordered list of sections into one RecyclerView list. A position is resolved by
 * walking the sections in order and subtracting each section's row count until the position falls
 * inside one. That section's index and the row's kind make up the view type, and
 * onCreateViewHolder decodes it back to pick the layout and the holder factory. addSection does
 * not notify the adapter's observers.
 */
package sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseViewHolder;

// A RecyclerView adapter that lays its sections one after the other.
// A row's view type is its section's index times 3 plus its kind (header, item, footer).
public class SectionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;

    private final List<BaseSectionItem> sections = new ArrayList<>();

    public void addSection(BaseSectionItem section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseSectionItem section : sections) {
            count += section.getRowCount();
        }
        return count;
    }

    /**
     * With sections of 3 and 4 rows, position 5 fails 5 < 3, becomes 2, and lands on row 2 of
     * section 1, so the view type is 1*3 + kind.
     */
    @Override
    public int getItemViewType(int position) {
        for (int index = 0; index < sections.size(); index++) {
            BaseSectionItem section = sections.get(index);
            int rows = section.getRowCount();
            if (position < rows) {
                return index * 3 + kindOf(section, position);
            }
            position -= rows;
        }
        // This is reached only when the position is at or past getItemCount(); the message shows
        // the leftover offset, not the original position.
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inverse of getItemViewType's encoding: dividing by 3 gives the section index, and
        // the remainder gives the kind.
        BaseSectionItem section = sections.get(viewType / 3);
        int kind = viewType % 3;
        // A header or footer kind arises only when that layout id is non-zero, so a 0 id is never
        // inflated.
        int layoutId = kind == HEADER ? section.layout.headerResId : kind == FOOTER ? section.layout.footerResId : section.layout.itemResId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (kind == HEADER) {
            return section.createHeaderViewHolder(view);
        }
        return kind == FOOTER ? section.createFooterViewHolder(view) : section.createItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        for (BaseSectionItem section : sections) {
            int rows = section.getRowCount();
            if (position < rows) {
                int kind = kindOf(section, position);
                if (kind == HEADER) {
                    section.bindHeaderViewHolder(holder);
                } else if (kind == FOOTER) {
                    section.bindFooterViewHolder(holder);
                } else {
                    // The item index leaves out the header row, so with a header, row 1 binds item
                    // 0.
                    section.bindItemViewHolder(holder, position - (section.layout.headerResId != 0 ? 1 : 0));
                }
                return;
            }
            position -= rows;
        }
    }

    /**
     * With a header, two items and a footer, rows 0, 1, 2 and 3 map to header, item, item and
     * footer.
     */
    private static int kindOf(BaseSectionItem section, int row) {
        boolean hasHeader = section.layout.headerResId != 0;
        if (hasHeader && row == 0) {
            return HEADER;
        }
        int item = row - (hasHeader ? 1 : 0);
        // A row past the items is the footer; rows reach that far only when footerResId is set,
        // because getRowCount counts the footer only then.
        return item < section.getItemCount() ? ITEM : FOOTER;
    }
}

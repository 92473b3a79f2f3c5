/*
 * A single-row section whose viewType picks the kind of row: 0 is the notice row and any other
 * value is the optional-permission description row. PermissionDialog adds type 1 right after the
 * optional section and type 0 as the last section. The rows show only what their layouts contain,
 * and binding sets nothing.
 */
package app.permission.ui;

import android.view.View;
import android.widget.ImageView;

import checks.ParamChecks;
import recycler.BaseViewHolder;
import sections.BaseSectionItem;
import sections.ItemLayout;

public final class SectionItem extends BaseSectionItem {
    public final int viewType;

    public SectionItem(ItemLayout itemLayout, int i) {
        super(itemLayout);
        this.viewType = i;
    }

    @Override
    public final int getItemCount() {
        // Every view type yields exactly one row.
        switch (this.viewType) {
            default:
                return 1;
            case 1:
                return 1;
        }
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder baseViewHolder, int i) {
        switch (this.viewType) {
            // The casts fail if the holder does not match what createItemViewHolder made for this
            // view type.
            case 0: {
                NoticeViewHolder noticeHolder = (NoticeViewHolder) baseViewHolder;
                return;
            }
            default: {
                OptionDescViewHolder optionDescHolder = (OptionDescViewHolder) baseViewHolder;
                return;
            }
        }
    }

    @Override
    public final BaseViewHolder createItemViewHolder(View view) {
        switch (this.viewType) {
            case 0: {
                NoticeViewHolder noticeHolder = new NoticeViewHolder(view);
                // This fails fast if the notice layout lacks its image, although the ImageView is
                // not kept in the holder.
                View noticeView = view.findViewById(R.id.ivNotice);
                ParamChecks.checkExpressionNotNull("view.findViewById(R.id.ivNotice)", noticeView);
                ImageView noticeImage = (ImageView) noticeView;
                return noticeHolder;
            }
            default: {
                OptionDescViewHolder optionDescHolder = new OptionDescViewHolder(view);
                View optionDescView = view.findViewById(R.id.ivOptionDesc);
                // The same early check for the description layout; any viewType other than 0 takes
                // this branch.
                ParamChecks.checkExpressionNotNull("view.findViewById(R.id.ivOptionDesc)", optionDescView);
                ImageView optionDescImage = (ImageView) optionDescView;
                return optionDescHolder;
            }
        }
    }
}

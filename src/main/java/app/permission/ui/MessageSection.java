/*
 * A recycler section that turns a list of permission keys into image rows under a title header.
 * The constructor maps each key to a drawable name through string resources of the dialog's
 * activity and keeps only the keys that resolve. getItemCount reports that filtered count, and
 * bindItemViewHolder turns the name at a position into a drawable id. The header is a
 * TitleViewHolder showing the given icon, and the rows are ImageViewHolders.
 */
package app.permission.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import checks.ParamChecks;
import recycler.BaseViewHolder;
import sections.BaseSectionItem;
import sections.ItemLayout;
import text.StringConcat;
import text.StringUtils;

public final class MessageSection extends BaseSectionItem {
    public final int iconResId;
    public final ArrayList messages;

    public MessageSection(PermissionDialog dialog, int iconResId, List messages) {
        // createLayout supplies the item layout together with the header and footer layout ids.
        super(new ItemLayout(createLayout()));
        this.dialog = dialog;
        this.iconResId = iconResId;
        this.messages = new ArrayList();
        ParamChecks.checkNotNull(messages);

        // Keys with no <name after the last dot> + "_IMAGE" string resource are skipped, so the row count can be smaller
        // than the list. The stored value is a drawable name used when binding.
        for (String key : (List<String>) messages) {
            // For example, the key "android.permission.CAMERA" looks up a string resource named
            // "CAMERA_IMAGE"; getIdentifier gives 0 when no such resource exists.
            int imageResId = dialog.param.activity.getResources().getIdentifier(StringConcat.concat(StringUtils.substringAfterLast(key, "."), "_IMAGE"), "string", dialog.param.activity.getPackageName());
            if (imageResId != 0) {
                String str = dialog.param.activity.getString(imageResId);
                ParamChecks.checkExpressionNotNull("param.activity.getString(imageResId)", str);
                this.messages.add(str);
            }
        }
    }

    public final PermissionDialog dialog;
    private static ItemLayout createLayout() {
        ItemLayout layout = new ItemLayout(R.layout.ss_permission_section_item);
        layout.headerResId = R.layout.ss_permission_section_header_item;
        int footerLayout = R.layout.ss_permission_section_footer_item;
        layout.footerResId = footerLayout;
        return layout;
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final BaseViewHolder createHeaderViewHolder(View view) {
        return new TitleViewHolder(view);
    }

    @Override
    public final void bindHeaderViewHolder(BaseViewHolder viewHolder) {
        TitleViewHolder titleHolder = (TitleViewHolder) viewHolder;
        // The header shows only the icon id passed to the constructor, so each section can carry
        // its own title image.
        titleHolder.titleImage.setImageResource(this.iconResId);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(View view) {
        return new ImageViewHolder(view);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        // The position indexes the filtered list, so it lines up with getItemCount and not with
        // the keys originally passed in.
        int imgResId = this.dialog.param.activity.getResources().getIdentifier((String) this.messages.get(position), "drawable", this.dialog.param.activity.getPackageName());
        holder.imageView.setImageResource(imgResId);
    }
}

/*
 * Check box that can replace its button tint with a four-color list taken from theme attributes.
 * setUseMaterialThemeColors applies or clears that tint through ButtonTintHelper. The list is
 * built once and cached in tintList. onAttachedToWindow applies it again when the flag is on but
 * no tint is currently set.
 */
package app.checkbox;

import compat.ButtonTintHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.bumptech.glide.f_2;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Order matters: a ColorStateList uses the first set that the current state matches, and a
     * negated attribute means the state must be absent. So enabled plus checked picks
     * tintColors[0], and disabled plus unchecked picks tintColors[3].
     */
    public static final int[][] STATE_SETS = {
        {android.R.attr.state_enabled, android.R.attr.state_checked},
        {android.R.attr.state_enabled, -android.R.attr.state_checked},
        {-android.R.attr.state_enabled, android.R.attr.state_checked},
        {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built only on the first call and later calls return the same object, so
        // theme colors are read once per instance unless tintList is set back to null.
        if (tintList == null) {
            int[] tintColors = new int[4];
            // Theme colors, one per STATE_SETS entry, layered over the surface color
            int colorControlActivated = f_2.o(this, 2130968818);
            int colorOnSurface = f_2.o(this, 2130968832);
            int colorSurface = f_2.o(this, 2130968848);
            tintColors[0] = f_2.t(colorSurface, 1.0f, colorControlActivated);
            tintColors[1] = f_2.t(colorSurface, 0.54f, colorOnSurface);
            tintColors[2] = f_2.t(colorSurface, 0.38f, colorOnSurface);
            tintColors[3] = f_2.t(colorSurface, 0.38f, colorOnSurface);
            tintList = new ColorStateList(STATE_SETS, tintColors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The themed tint is restored on attach only when no tint is set at that moment.
        if (useMaterialThemeColors && ButtonTintHelper.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            ButtonTintHelper.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            ButtonTintHelper.setButtonTintList(this, null);
        }
    }

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

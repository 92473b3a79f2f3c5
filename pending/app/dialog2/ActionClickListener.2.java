// Kinds of app.dialog2.ActionClickListener (src/main/java/app/dialog2/ActionClickListener.java) that are not
// built: 0 (the quiz's exit button; QuizDialog.kt sets its own listener), 2 and 3 (the banner and the title
// row; MembershipAdapter.kt sets its own), and 7 to 10 and the rest: ExoPlayer's settings and controls.
package app.dialog2;

import media.playback.PlayerImpl;
import media.playback.PlayerListener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.membership.ui.BannerViewHolder;
import app.membership.ui.PurchaseViewHolder;

import recycler.ItemCountAdapter;

import checks.ParamChecks;

import playback.PlaybackConfig;
import playback.PlaybackConfigBuilder;

import controls.AnimatedToggle;
import controls.SettingsItemHolder;
import controls.SettingsOwner;
import controls.SettingsViewHolder;

import media.clock.NoticeViewHolder;

/**
 * Routes a click to one of several targets: kind picks the branch in onClick, and target must be
 * of the type that branch casts to, or the click throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Kinds 0, 2, 3 and 7 to 10 have their own branches; any other value uses the default branch,
     * which treats target as an AnimatedToggle.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    QuizDialog quizDialog = (QuizDialog) this.target;
                    ParamChecks.checkParameterNotNull("this$0", quizDialog);
                    quizDialog.cancel();
                    return;
                }
            // Both holder cases only run a callback stored on the holder, so what the click does
            // depends entirely on that callback.
            case 2:
                {
                    ((BannerViewHolder) this.target).onClickBanner.invoke();
                    return;
                }
            case 3:
                {
                    ((PurchaseViewHolder) this.target).onClickItemAboutDifferences.invoke();
                    return;
                }
            case 7:
                SettingsViewHolder.handleSettingsClick((SettingsViewHolder) this.target);
                return;
            case 8:
                {
                    // Applies new player parameters with type 1 overrides cleared and type 1
                    // enabled, writes a resource string into subtext slot 1 of the settings
                    // adapter, and closes the settings window. With no player nothing happens and
                    // the window stays open.
                    SettingsViewHolder settings = ((SettingsOwner) this.target).owner;
                    PlayerListener player = settings.player;
                    if (player != null) {
                        PlaybackConfig config = ((PlayerImpl) player).getParameters();
                        PlayerListener player2 = settings.player;
                        int oldPlaybackRate = NoticeViewHolder.sdkInt;
                        // Throws NullPointerException here if getParameters returned null, before
                        // any builder is made.
                        config.getClass();
                        PlaybackConfigBuilder builder = new PlaybackConfigBuilder(config);
                        builder.clearTypeOverrides(1);
                        builder.enableTrackType(1);
                        PlaybackConfig newConfig = new PlaybackConfig(builder);
                        ((PlayerImpl) player2).setParameters(newConfig);
                        String string = settings.getResources().getString(2131820664);
                        settings.settingsAdapter.subtexts[1] = string;
                        settings.settingsWindow.dismiss();
                    }
                    return;
                }
            case 9:
                {
                    SettingsItemHolder holder = (SettingsItemHolder) this.target;
                    ItemCountAdapter bindingAdapter = holder.bindingAdapter;
                    // Position of the holder within its own adapter, or -1
                    int position = -1;
                    if (bindingAdapter != null) {
                        RecyclerView recyclerView = holder.recyclerView;
                        if (recyclerView != null) {
                            ItemCountAdapter adapter = recyclerView.getAdapter();
                            if (adapter != null) {
                                int adapterPosition = holder.recyclerView.G(holder);
                                // A position is kept only when the holder's own adapter is the one
                                // attached to the RecyclerView; for example, a holder bound to
                                // another adapter yields -1 even when adapterPosition is 3.
                                if (adapterPosition != -1 && holder.bindingAdapter == adapter) {
                                    position = adapterPosition;
                                }
                            }
                        }
                    }
                    SettingsViewHolder owner = holder.owner;
                    // Row 0 opens the speed page and row 1 the audio page; every other value
                    // closes the window, including -1 when the holder is unbound or its adapter
                    // does not match.
                    if (position == 0) {
                        owner.showSettingsPage(owner.speedAdapter);
                    } else if (position == 1) {
                        owner.showSettingsPage(owner.audioAdapter);
                    } else {
                        owner.settingsWindow.dismiss();
                    }
                    return;
                }
            case 10:
                {
                    // Follows the same flow as kind 8, but clears type 3 overrides and sets
                    // ignoredTextFlags to -3, and it leaves the adapter subtexts unchanged before
                    // closing the window.
                    SettingsViewHolder settings = ((SettingsOwner) this.target).owner;
                    PlayerListener player = settings.player;
                    if (player != null) {
                        PlaybackConfig config = ((PlayerImpl) player).getParameters();
                        PlayerListener player2 = settings.player;
                        config.getClass();
                        PlaybackConfigBuilder builder = new PlaybackConfigBuilder(config);
                        builder.clearTypeOverrides(3);
                        builder.ignoredTextFlags = -3;
                        PlaybackConfig newConfig = new PlaybackConfig(builder);
                        ((PlayerImpl) player2).setParameters(newConfig);
                        settings.settingsWindow.dismiss();
                    }
                    return;
                }
            default:
                {
                    AnimatedToggle toggle = (AnimatedToggle) this.target;
                    // The timer is reset on every click that reaches this branch, so a click on a
                    // view with neither id still resets it but starts no animator.
                    toggle.resetHideTimer();
                    if (view.getId() == 2131362038) {
                        toggle.showAnimator.start();
                    } else if (view.getId() == 2131362037) {
                        toggle.hideAnimator.start();
                    }
                    return;
                }
        }
    }
}

package app.bridge;

import android.app.Activity;
import android.content.Context;

import kotlin.coroutines.SafeContinuation;
import app.membership.purchaseui.ProductContext;
import app.membership.ui2.MembershipFragment;

import kotlin.Unit;

import errors.InvalidPositionException;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import kr.co.sysavan.cocos2dx.common.CameraProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;
import kr.co.sysavan.pinkfongid.membership.ui.CustomTabWebActivity;

import media.playback.AddSourcesMessage;
import media.playback.HolderInfo;
import media.playback.MediaHolder;
import media.playback.PlayerImpl;
import media.playback.PlayerState;
import media.playback.PlaylistItem;
import media.playback.PlaylistTimeline;

import kotlin.jvm.internal.Ref;
import checks.ParamChecks;
import kotlin.jvm.internal.Lambda;

import sources.ShuffleOrder;
import sources.SourceHandle;

import util.MessageHandler;
import util.TimeUtil;

/**
 * Runs one deferred action picked by kind. It returns unit except for kind 1, which returns a
 * File.
 */
public final class DeferredActionTask extends Lambda implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredActionTask(int i, Object obj, Object obj2) {
        super(0);
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public Object invoke() {
        Object invoke = Unit.INSTANCE;
        Object target = this.target;
        Object argument = this.argument;
        switch (this.kind) {
            case 0:
                CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(
                        (String) target,
                        ((Ref.BooleanRef) argument).element ? 0 : 2
                );
                break;
            case 1:
                // Resolves to datastore/SSStatistics.preferences_pb under the app's files
                // directory.
                return new File(((Context) target).getApplicationContext().getFilesDir(),
                        ParamChecks.concat("datastore/",
                                ParamChecks.concat("SSStatistics", ".preferences_pb")));
            case 2:
                int i = CustomTabWebActivity.state;
                com.bumptech.glide.c_2.d((Activity) argument, (String) target);
                break;
            case 3:
                ((ProductContext) target).viewModel.purchase((PurchaseRequest) argument);
                break;
            case 4:
                ((MembershipFragment) target).getViewModel().purchase((PurchaseRequest) argument);
                break;
            case 5: {
                // Replaces the whole playlist with the single given item, then prepares the
                // player.
                ExoPlayerHelper helper = (ExoPlayerHelper) target;
                PlayerImpl player = helper.player;
                List items = Collections.singletonList((PlaylistItem) argument);
                player.ensureThread();
                ArrayList handles = new ArrayList<>();
                for (int n = 0; n < items.size(); n++) {
                    PlaylistItem item = (PlaylistItem) items.get(n);
                    handles.add(player.sourceFactory.create(item));
                }
                player.ensureThread();
                player.captureIndex();
                player.capturePosition();
                // Counts this change as pending until the internal side handles the message.
                player.pendingOperations++;
                ArrayList holders = player.holders;
                if (!holders.isEmpty()) {
                    // Drop every existing holder and remove its slots from the shuffle order
                    int size = holders.size();
                    // Removes from the end so earlier indices do not shift during removal.
                    for (int n = size - 1; n >= 0; n--) {
                        player.holders.remove(n);
                    }
                    ShuffleOrder oldOrder = player.shuffleOrder;
                    int[] indices = oldOrder.indices;
                    // This assumes each index below size appears exactly once in the shuffle
                    // order. Those are dropped and higher indices move down by size. For example,
                    // with size 2, [2,0,3,1] becomes [0,1]. Negative values are kept unchanged.
                    int[] remaining = new int[indices.length - size];
                    int removed = 0;
                    for (int n = 0; n < indices.length; n++) {
                        int value = indices[n];
                        if (value >= 0 && value < size) {
                            removed++;
                        } else {
                            int slot = n - removed;
                            if (value >= 0) {
                                value -= size;
                            }
                            remaining[slot] = value;
                        }
                    }
                    // Seeding from the old generator keeps the shuffle sequence reproducible from
                    // the original seed.
                    player.shuffleOrder = new ShuffleOrder(remaining, new Random(oldOrder.random.nextLong()));
                }
                ArrayList newHolders = new ArrayList<>();
                for (int n = 0; n < handles.size(); n++) {
                    MediaHolder holder = new MediaHolder((SourceHandle) handles.get(n), player.lazyPrepare);
                    newHolders.add(holder);
                    // Inserts at n, so the new items take the front of the list in their given
                    // order.
                    holders.add(n, new HolderInfo(holder.uid, holder.source.timeline));
                }
                ShuffleOrder order = player.shuffleOrder = player.shuffleOrder.withAdded(newHolders.size());
                PlaylistTimeline timeline = new PlaylistTimeline(holders, order);
                boolean empty = timeline.isEmpty();
                int count = timeline.size;
                if (!empty && -1 >= count) {
                    throw new InvalidPositionException();
                }
                int index = timeline.resolveIndex(player.indexHint);
                PlayerState masked = player.maskState(player.state, timeline, player.positionFor(timeline, index, -9223372036854775807L));
                int playbackState = masked.playbackState;
                // The state is kept when there is no index or the state is 1. Otherwise it becomes
                // 2 for a valid index in a non-empty timeline, or 4 if not.
                PlayerState updated = masked.withPlaybackState(index != -1 && playbackState != 1 ? !timeline.isEmpty() && index < count ? 2 : 4 : playbackState);
                long startPosition = TimeUtil.convertTime(-9223372036854775807L);
                ShuffleOrder currentOrder = player.shuffleOrder;
                ((MessageHandler) player.internal.handler).obtain(17, new AddSourcesMessage(newHolders, currentOrder, index, startPosition)).send();
                player.updateState(updated, 0, 1, false, !player.state.period.uid.equals(updated.period.uid) && !player.state.timeline.isEmpty(), 4, player.positionOf(updated), -1);
                helper.player.prepare();
                break;
            }
            default:
                // Runs the argument action and resumes the continuation with its result.
                Object obj2 = ((Function0) argument).invoke();
                ((SafeContinuation) target).resumeWith(obj2);
                break;
        }
        return invoke;
    }
}

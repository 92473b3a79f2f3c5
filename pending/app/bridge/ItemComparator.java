/*
 * Orders pairs of objects in one of many unrelated ways, chosen by the integer kind given to the
 * constructor and fixed for the life of the instance. compare switches on kind, casts both
 * arguments to the type that ordering expects and returns a negative, zero or positive int.
 * Passing elements of another type throws ClassCastException. Kinds 9 and 13 create more instances
 * of this class with kinds 12 and 13 to pick and rank candidates inside lists, so those orderings
 * depend on each other. Any kind without a case, including negatives, falls to the weight ordering
 * at the end.
 */
package app.bridge;

import android.hardware.Camera;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import keys.Keyed;

import kr.co.sysavan.cocos2dx.common.CameraPreviewView;

import media.playback.Format;

import ordering.SortOrder;

public final class ItemComparator implements Comparator {
    /**
     * Selects the ordering in compare. Values 0 to 18 each have their own case, and every other
     * value uses the default weight comparison.
     */
    public final int kind;

    public ItemComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;
        int i2 = 0;
        switch (i) {
            case 0:
                Camera.Size a = (Camera.Size) obj;
                Camera.Size b = (Camera.Size) obj2;
                // Kind 0 passes camera preview sizes to the area comparison on CameraPreviewView.
                return CameraPreviewView.compareSizesByArea(a, b);
            case 1:
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // Kind 1 puts shorter arrays first whatever their content, and compares
                // equal-length arrays element by element.
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                int length = bArr.length;
                while (i2 < length) {
                    // Bytes are signed, so each value lies in -128 to 127. For {1, 2} against {1,
                    // 5} the loop returns 2 - 5 = -3, and a byte 0x80 (-128) sorts before 0x01.
                    int b2 = bArr[i2] - bArr2[i2];
                    if (b2 != 0) {
                        return b2;
                    }
                    i2++;
                }
                return 0;
            case 2:
                // Kind 2 swaps the arguments, so higher scores sort first.
                return Integer.compare(((scores.ScoredEntry) obj2).score, ((scores.ScoredEntry) obj).score);
            case 3:
                // Kind 3 sorts by the natural order of the key, ascending.
                return ((keys.KeyedEntry) ((Keyed) obj)).key.compareTo(((keys.KeyedEntry) ((Keyed) obj2)).key);
            case 4:
                // Kind 4 sorts by segment index ascending, and kind 5 below sorts by timestamp
                // ascending.
                return Integer.compare(((segments.SegmentEntry) obj).segment.index, ((segments.SegmentEntry) obj2).segment.index);
            case 5:
                return Long.compare(((segments.TimedEntry) obj).timestamp, ((segments.TimedEntry) obj2).timestamp);
            case 6:
                // Kind 6 subtracts first from second, so the higher rank sorts first.
                return ((Format) obj2).rank - ((Format) obj).rank;
            case 7:
                Integer num = (Integer) obj;
                Integer num2 = (Integer) obj2;
                // Kind 7 treats -1 as smaller than any other value: (-1, 5) gives -1, (5, -1)
                // gives 1 and (-1, -1) gives 0. Other pairs return their difference, so (3, 7)
                // gives -4.
                if (num.intValue() != -1) {
                    if (num2.intValue() != -1) {
                        i2 = num.intValue() - num2.intValue();
                    } else {
                        i2 = 1;
                    }
                } else if (num2.intValue() == -1) {
                    i2 = 0;
                } else {
                    i2 = -1;
                }
                return i2;
            case 8:
                Integer num3 = (Integer) obj;
                Integer num4 = (Integer) obj2;
                SortOrder order = selection.CandidateOrders.ORDER;
                return 0;
            case 9:
                List list = (List) obj;
                List firstFormats = (List) obj2;
                // Kind 9 compares two lists of track candidates. It takes each list's best
                // candidate under kind 12 and starts a chain from their score comparison. It then
                // compares the list sizes, and finally each list's best under kind 13, ranked
                // again with kind 13. Collections.max throws NoSuchElementException on an empty
                // list, so both lists need at least one element.
                ItemComparator itemComparator = new ItemComparator(12);
                selection.TrackCandidate firstBest = (selection.TrackCandidate) Collections.max(list, itemComparator);
                selection.TrackCandidate secondBest = (selection.TrackCandidate) Collections.max(firstFormats, new ItemComparator(12));
                ordering.CompareChain chain = ordering.CompareChain.fromResult(selection.TrackCandidate.compareScore(firstBest, secondBest)).compareInts(list.size(), firstFormats.size());
                ItemComparator itemComparator2 = new ItemComparator(13);
                return chain.compareWith((selection.TrackCandidate) Collections.max(list, itemComparator2), (selection.TrackCandidate) Collections.max(firstFormats, new ItemComparator(13)), new ItemComparator(13)).result();
            case 10:
                // Kind 10 compares the largest element of each list by natural order. The elements
                // must be Comparable and the lists non-empty.
                return ((selection.ScoredTrack) Collections.max((List) obj)).compareWith((selection.ScoredTrack) Collections.max((List) obj2));
            case 11:
                List firstSamples = (List) obj;
                List list2 = (List) obj2;
                // Kind 11 looks only at the first element of each list. An empty list makes get(0)
                // throw IndexOutOfBoundsException.
                return ((selection.RankedSample) firstSamples.get(0)).compareWith((selection.RankedSample) list2.get(0));
            case 12:
                // Kind 12 hands the comparison to compareScore.
                return selection.TrackCandidate.compareScore((selection.TrackCandidate) obj, (selection.TrackCandidate) obj2);
            case 13:
                selection.TrackCandidate first = (selection.TrackCandidate) obj;
                selection.TrackCandidate second = (selection.TrackCandidate) obj2;
                // Both orders here are chosen from the first argument's flags only: ORDER when it
                // meets both primary and secondary, otherwise the reverse. The second argument's
                // flags are never read.
                SortOrder selectedCodecPredicate = (first.meetsPrimary && first.meetsSecondary) ? selection.CandidateOrders.ORDER : selection.CandidateOrders.ORDER.reverse();
                ordering.CompareChain INSTANCE = ordering.CompareChains.START;
                // invertPrimary chooses the order for the first primary comparison. The chain then
                // compares secondary values and compares the primary values a second time, both
                // under the flag-based order.
                SortOrder nonFallbackDecoderInfoPredicate = first.config.invertPrimary ? selection.CandidateOrders.ORDER.reverse() : selection.CandidateOrders.FALLBACK_ORDER;
                return INSTANCE.compareWith(first.primaryValue, second.primaryValue, nonFallbackDecoderInfoPredicate).compareWith(first.secondaryValue, second.secondaryValue, selectedCodecPredicate).compareWith(first.primaryValue, second.primaryValue, selectedCodecPredicate).result();
            case 14:
                // Kind 14 sorts by file name in reverse lexicographic order.
                return ((File) obj2).getName().compareTo(((File) obj).getName());
            case 15:
                File file1 = (File) obj;
                File file2 = (File) obj2;
                // Kind 15 compares only the first prefixLength characters of each name. A shorter
                // name makes substring throw StringIndexOutOfBoundsException.
                String substring = file1.getName().substring(0, files.FileNames.prefixLength);
                String substring2 = file2.getName().substring(0, files.FileNames.prefixLength);
                return substring.compareTo(substring2);
            case 16:
                entries.CountedEntry entry1 = (entries.CountedEntry) obj;
                entries.CountedEntry entry2 = (entries.CountedEntry) obj2;
                // Kind 16 puts the higher secondCount first and breaks ties by primaryKey, then
                // secondaryKey, both ascending.
                int c = Integer.compare(entry2.secondCount, entry1.secondCount);
                if (c == 0) {
                    c = entry1.primaryKey.compareTo(entry2.primaryKey);
                    if (c == 0) {
                        c = entry1.secondaryKey.compareTo(entry2.secondaryKey);
                    }
                }
                return c;
            case 17:
                entries.CountedEntry entry3 = (entries.CountedEntry) obj;
                entries.CountedEntry entry4 = (entries.CountedEntry) obj2;
                // Kind 17 puts the higher firstCount first. Unlike kind 16, the tie-breaking keys
                // are also compared descending, because entry4 is the receiver.
                int c2 = Integer.compare(entry4.firstCount, entry3.firstCount);
                if (c2 == 0) {
                    c2 = entry4.primaryKey.compareTo(entry3.primaryKey);
                    if (c2 == 0) {
                        c2 = entry4.secondaryKey.compareTo(entry3.secondaryKey);
                    }
                }
                return c2;
            case 18:
                weights.WeightedItem k1 = (weights.WeightedItem) obj;
                weights.WeightedItem k2 = (weights.WeightedItem) obj2;
                // Kind 18 sorts by index ascending, using subtraction.
                return k1.index - k2.index;
            default:
                weights.WeightedItem k3 = (weights.WeightedItem) obj;
                weights.WeightedItem k4 = (weights.WeightedItem) obj2;
                // The default sorts by weight ascending. Float.compare places -0.0 before 0.0 and
                // NaN after every other value.
                return Float.compare(k3.weight, k4.weight);
        }
    }
}

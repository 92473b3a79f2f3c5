/*
 * Converts an Android Bundle into a BundleValue through its single decode method.
 */
package media.playback;

import android.os.Bundle;

public interface BundleDecoder {
    BundleValue decode(Bundle bundle);
}

/*
 * Gson type token that carries the generic type List of ImageUrl for deserializing a JSON array.
 */
package app.membership.ui2;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;

public final class ImageUrlListType extends TypeToken<List<? extends ImageUrl>> {
}

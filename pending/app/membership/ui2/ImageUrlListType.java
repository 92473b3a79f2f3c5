package app.membership.ui2;

import java.util.List;

import app.json.TypeReference;
import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;

/**
 * Keeps the generic element type List<? extends ImageUrl> available at runtime for JSON parsing.
 */
public final class ImageUrlListType extends TypeReference<List<? extends ImageUrl>> {
}

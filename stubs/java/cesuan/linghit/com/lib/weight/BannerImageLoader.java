/*
 * Stand-in for the maker's banner image loader base (cesuan lib, not served): a banner image
 * loader whose subclass fills each page.
 */
package cesuan.linghit.com.lib.weight;

import com.youth.banner.loader.ImageLoader;

public abstract class BannerImageLoader extends ImageLoader {
}

/*
 * Stand-in for the maker's image loader (mmc.image): the Glide-based loader the app's own one
 * extends; it adds nothing the app calls.
 */
package mmc.image;

public class GlideImageLoader {
}

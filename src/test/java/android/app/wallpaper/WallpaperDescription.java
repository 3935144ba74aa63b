/*
 * Empty stand-in, on the test classpath only: Robolectric 4.18.1's WallpaperManager shadow names
 * this class, which SDK 35 lacks, and it can't load without it.
 */
package android.app.wallpaper;

/**
 * Needs no members; the shadow only has to find a class of this name.
 */
public class WallpaperDescription {
}

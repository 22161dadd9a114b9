package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 type in a
 * method signature, and the SDK 35 runtime lacks it, so WallpaperManager could not load at all.
 * The shadow never calls it on SDK 35.
 */
public final class WallpaperDescription {
}

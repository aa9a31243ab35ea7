package android.app.wallpaper;

/** Named by Robolectric's WallpaperManager shadow but missing from SDK 35; lets that shadow load. */
public class WallpaperDescription {
}

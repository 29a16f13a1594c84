package com.evberen.funapp;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper service. Robolectric 4.18.1's own shadow of WallpaperManager names a class
 * that SDK 35 lacks, so the tests that set a wallpaper use this one: it keeps the bitmap it is given.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
    public static Bitmap wallpaper;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }
}

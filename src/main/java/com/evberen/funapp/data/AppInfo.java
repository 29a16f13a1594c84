/*
 * Mutable holder for a total item count and a splash screen URL; DataRepository.saveAppInfo
 * persists only the count.
 */
package com.evberen.funapp.data;

/**
 * Model class
 */

public class AppInfo {
    /**
     * Package-private, so classes in this package can read and write these fields without the
     * setters.
     */
    int totalItems;
    String splashScreenUrl;

    public AppInfo(int totalItems, String splashScreenUrl) {
        this.totalItems = totalItems;
        this.splashScreenUrl = splashScreenUrl;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public String getSplashScreenUrl() {
        return splashScreenUrl;
    }

    public void setSplashScreenUrl(String splashScreenUrl) {
        this.splashScreenUrl = splashScreenUrl;
    }
}

package com.evberen.funapp.data;

/**
 * Outcome of a download request; the message holds the saved path or the failure text.
 */

public class ImageDownloadEvent {
    private ImageDownloadResult result;
    private String message;

    public ImageDownloadEvent(ImageDownloadResult result, String message) {
        this.result = result;
        this.message = message;
    }

    public ImageDownloadResult getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public enum ImageDownloadResult {
        REQUEST_PERMISSION,
        NO_CREDIT,
        SUCCESS,
        FAIL
    }
}

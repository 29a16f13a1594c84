/*
 * Holds one photo's id, full and thumbnail URLs, category and like count. It writes them to a
 * Parcel and reads them back in the same fixed order, so a photo can be passed between screens and
 * rebuilt on the other side.
 */
package com.evberen.funapp.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class of one photo of the gallery. Gson writes and reads its fields, and it travels in
 * intents and fragment arguments as a Parcelable.
 */

public class ImageDetails implements Parcelable {
    /**
     * Kept as a String, but ToolbarPresenter parses it with Integer.valueOf, so a uid that is not
     * a decimal number throws NumberFormatException there.
     */
    String uid;
    String imageUrl;
    String thumbNailUrl;
    String category;
    /**
     * The like count of the photo.
     */
    int support;

    public ImageDetails(String uid, String imageUrl, String thumbNailUrl, String category, int support) {
        this.uid = uid;
        this.imageUrl = imageUrl;
        this.thumbNailUrl = thumbNailUrl;
        this.category = category;
        this.support = support;
    }

    /**
     * Reads the four strings and then the int in exactly the order writeToParcel writes them;
     * changing the order on one side only would shift values into the wrong fields.
     */
    protected ImageDetails(Parcel in) {
        uid = in.readString();
        imageUrl = in.readString();
        thumbNailUrl = in.readString();
        category = in.readString();
        support = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance; newArray returns an array of the
     * given size whose slots are all null.
     */
    public static final Creator<ImageDetails> CREATOR = new Creator<ImageDetails>() {
        @Override
        public ImageDetails createFromParcel(Parcel in) {
            return new ImageDetails(in);
        }

        @Override
        public ImageDetails[] newArray(int size) {
            return new ImageDetails[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbNailUrl() {
        return thumbNailUrl;
    }

    public String getCategory() {
        return category;
    }

    public int getSupport() {
        return support;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(imageUrl);
        dest.writeString(thumbNailUrl);
        dest.writeString(category);
        dest.writeInt(support);
    }
}

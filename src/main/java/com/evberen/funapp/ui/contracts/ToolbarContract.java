package com.evberen.funapp.ui.contracts;

import com.evberen.funapp.BaseView;
import com.evberen.funapp.data.ImageDetails;

/**
 * Contract for the toolbar actions of like, favourite and saving status.
 */
public interface ToolbarContract {

  interface View extends BaseView<Presenter> {

      void onToolbarUpdated();

      void onLikeSubmitted(boolean liked);

      void onLikeFailed();

      /**
       * Shows whether the image with this uid is saved; needTrack also logs the change.
       */
      void onSetFavouriteMenuIcon(boolean saved, int uid, boolean needTrack);
  }

  interface Presenter {

      void likeImage(int uid, int hit);

      void checkImageSavingStatus(int uid, String thumbnailUrl);

      void addImageToFavourites(ImageDetails imageDetails);

  }
}

package com.evberen.funapp.ui.contracts;

import com.evberen.funapp.BaseView;
import com.evberen.funapp.data.ImageDetails;

/**
 * Contract for the toolbar actions of like, favourite and saving status.
 */
public interface ToolbarContract {

  interface View extends BaseView<Presenter> {

      void onToolbarUpdated();

      void onLikeSubmitted(boolean success);

      void onLikeFailed();

      /**
       * newIcon is the menu icon to show once the favourite state has changed.
       */
      void onSetFavouriteMenuIcon(boolean isAdded, int newIcon, boolean checkImageSavingStatus);
  }

  interface Presenter {

      void likeImage(int userId, int imageId);

      void checkImageSavingStatus(int imageId, String filepath);

      void addImageToFavourites(ImageDetails imageDetails);

  }
}

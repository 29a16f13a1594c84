/*
 * Pairs the main page view and presenter: the presenter loads a gallery type as a first or a
 * following page, and the view gets a full list, an appended page, or a failure.
 */
package com.evberen.funapp.ui.contracts;

import com.evberen.funapp.BaseView;
import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.utils.GalleryType;

import java.util.List;

public interface MainPageContract {

  interface View extends BaseView<Presenter> {

    void onGalleryLoadedSuccessful(List<ImageDetails> imageDetailsList);

    void onNewPageLoadedSuccessful(List<ImageDetails> imageDetailsList);

    void setListViewVisibility(int visibility);

    void onGalleryLoadFailed();
  }

  interface Presenter {

    void loadGallery(GalleryType type, boolean firstPage);

  }
}

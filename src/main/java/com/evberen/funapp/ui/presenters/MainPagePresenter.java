/*
 * Loads gallery pages from the DataRepository and hands them to the main page view. Dagger builds
 * the presenter with the repository and the view, then calls setupListeners, which sets the
 * presenter on that view. Each loadGallery call fetches on the io scheduler and sends either the
 * result or a failure back on the Android main thread.
 */
package com.evberen.funapp.ui.presenters;

import android.view.View;

import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.ui.contracts.MainPageContract;
import com.evberen.funapp.utils.GalleryType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class MainPagePresenter implements MainPageContract.Presenter {
    private final DataRepository dataRepository;
    private final MainPageContract.View mainPageView;

    @Inject
    MainPagePresenter(DataRepository dataRepository, MainPageContract.View mainPageView) {
        this.dataRepository = dataRepository;
        this.mainPageView = mainPageView;
    }

    @Inject
    void setupListeners() {
        mainPageView.setPresenter(this);
    }

    @Override
    public void loadGallery(GalleryType type, final boolean isFirstPage){
        // A first page hides the list until its data arrives; later pages leave the current list
        // visible while they load.
        if(isFirstPage)
            mainPageView.setListViewVisibility(View.INVISIBLE);

        dataRepository.loadGalleryByType(type, isFirstPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ImageDetails>>(){
                    @Override
                    public void accept(List<ImageDetails> imageDetailses) throws Exception {
                        // A first page goes to onGalleryLoadedSuccessful and makes the list
                        // visible again; any other page goes to onNewPageLoadedSuccessful.
                        if(isFirstPage) {
                            mainPageView.setListViewVisibility(View.VISIBLE);
                            mainPageView.onGalleryLoadedSuccessful(imageDetailses);
                        } else {
                            mainPageView.onNewPageLoadedSuccessful(imageDetailses);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a failed first page the list stays INVISIBLE, because visibility
                        // is restored only on the success path.
                        mainPageView.onGalleryLoadFailed();
                    }
                });

    }
}

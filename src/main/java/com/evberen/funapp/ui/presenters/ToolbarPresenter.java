/*
 * Takes the repository and the toolbar view through its constructor, and then member injection
 * runs setupView to hand the presenter to the view. Each action subscribes to a repository
 * Observable on the io scheduler and delivers the answer on the main thread to a view callback.
 * likeImage reports success or failure. checkImageSavingStatus runs the favourite check and then
 * the like check one after the other. addImageToFavourites reports the favourite state that
 * results.
 */
package com.evberen.funapp.ui.presenters;

import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.ui.contracts.ToolbarContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Likes and favourites the selected photo through the repository off the main thread, and
 * reports each result to the toolbar view.
 */
public class ToolbarPresenter implements ToolbarContract.Presenter {
    private final DataRepository dataRepository;
    private final ToolbarContract.View view;

    /**
     * The constructor is package-private, so the presenter is built by Dagger with the repository
     * and the View supplied by the graph.
     */
    @Inject
    ToolbarPresenter(DataRepository dataRepository, ToolbarContract.View view) {
        this.dataRepository = dataRepository;
        this.view = view;
    }

    /**
     * Runs after construction through member injection, so the view gets its presenter only once
     * it is fully built.
     */
    @Inject
    void setupView() {
        view.setPresenter(this);
    }

    @Override
    public void likeImage(int uid, int hit) {
        // The Boolean from the repository goes to the view unchanged, and any error in the chain
        // calls onLikeFailed instead.
        dataRepository.likeImage(uid, hit).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        view.onLikeSubmitted(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onLikeFailed();
                    }
                });
    }

    @Override
    public void checkImageSavingStatus(final int uid, String thumbnailUrl) {
        // The like check starts once the favourite check has answered.
        dataRepository.isImageAddedToFavourites(thumbnailUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean saved) throws Exception {
                        // The false flag marks this as a status check; addImageToFavourites passes
                        // true for a change the user made.
                        view.onSetFavouriteMenuIcon(saved, uid, false);
                        // Subscribes inside the first callback, so the like icon is set only after
                        // the favourite icon has been set.
                        dataRepository.isImageLiked(uid).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean liked) throws Exception {
                                        view.onLikeSubmitted(liked);
                                    }
                                });
                    }
                });
    }

    @Override
    public void addImageToFavourites(final ImageDetails imageDetails) {
        dataRepository.addImageToFavourites(imageDetails).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean added) throws Exception {
                        // added is the resulting state, not the success of the call: DataRulesTest
                        // shows that adding the same photo a second time returns false and removes
                        // it from the favourites.
                        view.onSetFavouriteMenuIcon(added, Integer.valueOf(imageDetails.getUid()), true);
                    }
                });
    }
}

/*
 * Shows a grid of thumbnails for one gallery type and pages more in on request. The host calls
 * setPresenter, then loadGalleryFirstPage or loadMore call presenter.loadGallery. Results come
 * back through onGalleryLoadedSuccessful, which replaces the list, onNewPageLoadedSuccessful,
 * which appends to it, or onGalleryLoadFailed, which shows a warning dialog. A null appended after
 * a full page is the placeholder kept at the list's end while more can be loaded. It is stripped
 * before the images are sent to PhotoDetailActivity.
 */
package com.evberen.funapp.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberen.funapp.R;
import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.services.BusProvider;
import com.evberen.funapp.services.otto.OnLoadMoreRequested;
import com.evberen.funapp.services.otto.track.OnTrackLoadMoreEvent;
import com.evberen.funapp.ui.activities.MainActivity;
import com.evberen.funapp.ui.activities.PhotoDetailActivity;
import com.evberen.funapp.ui.adapters.ThumbnailAdapter;
import com.evberen.funapp.ui.contracts.MainPageContract;
import com.evberen.funapp.ui.views.GeneralWarningDialog;
import com.evberen.funapp.utils.GalleryType;
import com.evberen.funapp.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainPageFragment extends Fragment implements MainPageContract.View {

    /**
     * This list is shared with the adapter and may end with the null load-more placeholder.
     */
    private ArrayList<ImageDetails> imageDetailsList = new ArrayList<>();
    private ThumbnailAdapter adapter;
    private MainPageContract.Presenter presenter;
    private View rootView;
    private GalleryType type;
    private GridLayoutManager gridLayoutManager;
    private TextView emptyListWarningView;
    private RecyclerView thumbnailView;
    /**
     * Set when a page came back short, so onCreateView does not put the placeholder back after the
     * view is rebuilt.
     */
    private boolean noLoadMoreBtn;

    public static MainPageFragment newInstance() {
        return new MainPageFragment();
    }

    @Override
    public void setPresenter(MainPageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps this list, the type and noLoadMoreBtn across configuration
        // changes, and onCreate is not run again for it.
        setRetainInstance(true);
        // A JSON list passed in the BUNDLE_DEFAULT_LIST extra is shown first and is treated as the POP
        // gallery.
        if(getActivity().getIntent() != null && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra(MainActivity.BUNDLE_DEFAULT_LIST))) {
            // The TypeToken keeps the generic element type, so Gson builds ImageDetails objects
            // and not plain maps.
            Type type = new TypeToken<List<ImageDetails>>() {
            }.getType();
            imageDetailsList = new Gson().fromJson(getActivity().getIntent().getStringExtra(MainActivity.BUNDLE_DEFAULT_LIST), type);
            this.type = GalleryType.POP;
        }
        // The intent branch only sets POP, so this fires only when type was already FAVOURITES
        // before onCreate; it needs the presenter to be set.
        if(type == GalleryType.FAVOURITES) {
            loadGalleryFirstPage(type);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_main, null);
        thumbnailView = (RecyclerView) rootView.findViewById(R.id.main_page_recycler_view);
        emptyListWarningView = (TextView) rootView.findViewById(R.id.list_empty_message);
        emptyListWarningView.setVisibility(View.GONE);
        gridLayoutManager = new
                GridLayoutManager(getActivity(), getResources().getInteger(R.integer.columns_thumbnail_list));
        thumbnailView.setLayoutManager(gridLayoutManager);
        adapter = new ThumbnailAdapter();
        // Puts the placeholder back for a full page that lacks one. For example, with a page size
        // of 20, a 20-item list becomes 21 entries ending in null.
        if (imageDetailsList.size() >= Utils.getMaxImagesPerPage(getActivity())
                && imageDetailsList.get(imageDetailsList.size() - 1) != null
                && !noLoadMoreBtn) {
            imageDetailsList.add(null);
        }
        adapter.setImageDetailsList(imageDetailsList);
        adapter.setType(type);
        adapter.setListener(new ThumbnailAdapter.GridViewListener() {
            @Override
            public void onImageClicked(ImageDetails imageDetails) {
                Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
                intent.putExtra(PhotoDetailActivity.BUNDLE_SELECTED_IMAGE, imageDetails);
                ArrayList<ImageDetails> details = new ArrayList<>();
                // Drops the trailing placeholder so the detail screen gets images only; otherwise
                // the fragment's own list is passed.
                if (imageDetailsList.get(imageDetailsList.size() - 1) == null) {
                    details.addAll(imageDetailsList.subList(0, imageDetailsList.size() - 1));
                } else {
                    details = imageDetailsList;
                }
                intent.putParcelableArrayListExtra(PhotoDetailActivity.BUNDLE_IMAGE_LIST, details);
                startActivity(intent);
            }

            @Override
            public void onLoadMoreClicked() {
                    loadMore();
            }
        });
        thumbnailView.setAdapter(adapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The load-more cell spans the whole row, while thumbnails take one column
                    // each.
                    switch (adapter.getItemViewType(position)) {
                        case ThumbnailAdapter.VIEW_TYPE_LOADING:
                            return getResources().getInteger(R.integer.columns_thumbnail_list);
                        case ThumbnailAdapter.VIEW_TYPE_ITEM:
                            return 1;
                        default:
                            return -1;
                    }
                }

        });
        return rootView;
    }



    /**
     * Replaces the shown data set with the loaded gallery and binds it to the {@link ThumbnailAdapter},
     * or shows the empty-list warning when nothing was loaded.
     */
    @Override
    public void onGalleryLoadedSuccessful(List<ImageDetails> dataList) {

        // An empty result hides the grid but leaves the previous list in the adapter.
        if(dataList.size() > 0) {
            if(imageDetailsList.size() > 0) {
                // Clearing empties the old list object, which the adapter still holds until the
                // new list is set below.
                imageDetailsList.clear();
            }
            // The cast requires the presenter to pass an ArrayList, and later placeholders and
            // appends then go into that caller's list object.
            imageDetailsList = (ArrayList<ImageDetails>) dataList;
            // A full page gets the placeholder: with a page size of 20, 20 items become 21
            // entries. noLoadMoreBtn is not reset here.
            if (dataList.size() >= Utils.getMaxImagesPerPage(getActivity())) {
                imageDetailsList.add(null);
            }
            emptyListWarningView.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.VISIBLE);
            adapter.setImageDetailsList(imageDetailsList);
            adapter.setType(type);
            adapter.notifyDataSetChanged();
        } else {
            emptyListWarningView.setVisibility(View.VISIBLE);
            thumbnailView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNewPageLoadedSuccessful(List<ImageDetails> newItems) {

        // The list must end with the placeholder; on an empty list this throws
        // IndexOutOfBoundsException.
        imageDetailsList.remove(imageDetailsList.size() - 1);
        imageDetailsList.addAll(newItems);
        // Only an exactly full page keeps the load-more slot. With a page size of 20, 20 new items
        // add a placeholder, while 7 set noLoadMoreBtn to true.
        if (newItems.size() == Utils.getMaxImagesPerPage(getActivity()) && newItems.size() > 0) {
            imageDetailsList.add(null);
            noLoadMoreBtn = false;
        } else {
            noLoadMoreBtn = true;
        }
        emptyListWarningView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.VISIBLE);
        adapter.setImageDetailsList(imageDetailsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setListViewVisibility(int visibility) {
        thumbnailView.setVisibility(visibility);
    }

    /**
     * The type is stored before the request, so the results and any later loadMore use it.
     */
    public void loadGalleryFirstPage(GalleryType type) {
        this.type = type;
        presenter.loadGallery(type, true);
    }

    @Override
    public void onGalleryLoadFailed() {
        GeneralWarningDialog dialog = GeneralWarningDialog.newInstance(getString(R.string.general_dialog_failed_title),
                            getString(R.string.general_dialog_no_network_error), 1);
        dialog.showDialog(getActivity().getSupportFragmentManager());
    }

    private void loadMore() {
        // The tracking event and the load-more event go on the bus before the presenter is asked.
        BusProvider.getInstance().post(new OnTrackLoadMoreEvent(type));
        BusProvider.getInstance().post(new OnLoadMoreRequested());
        // RANDOM asks for a first page again instead of the next one.
        if(type == GalleryType.RANDOM) {
            presenter.loadGallery(type, true);
        } else {
            presenter.loadGallery(type, false);
        }
    }

}

/*
 * Feeds a RecyclerView gallery from a list of ImageDetails in which a null entry stands for a
 * footer button instead of a picture. getItemViewType maps each entry to a view type,
 * onCreateViewHolder inflates the matching layout and wires its clicks to the GridViewListener,
 * and onBindViewHolder fills the holder. Thumbnails are first read from Picasso's cache only, then
 * fetched again with the default network policy if that fails. The gallery type given to setType
 * decides the footer label and whether like counts show. The listener must be set before the user
 * can click, and the context is only known once a holder has been created.
 */
package com.evberen.funapp.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evberen.funapp.Constants;
import com.evberen.funapp.R;
import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.utils.GalleryType;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A adapter that is used for setting the gallery recycler view.
 */

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; VIEW_TYPE_LOADING marks a null list entry,
     * which is drawn as the load more or shuffle button row.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_LOADING = 1;
    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is supplied; null
     * elements are footer placeholders, not missing images.
     */
    private List<ImageDetails> imageDetailsList = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder and used later by Picasso in onBindViewHolder,
     * so it is only set once the first holder has been created.
     */
    Context context;
    /**
     * Both click handlers call this without a null check, so it has to be set before the first
     * click.
     */
    private GridViewListener listener;
    /**
     * A null type gets the default behaviour: the footer reads load more and the like count is
     * hidden.
     */
    private GalleryType type;

    /**
     * Keeps the given reference and does not notify the RecyclerView, so the caller has to trigger
     * a refresh; a null list gives zero items.
     */
    public void setImageDetailsList(List<ImageDetails> imageDetailsList) {
        this.imageDetailsList = imageDetailsList;
    }

    public void setType(GalleryType type) {
        this.type = type;
    }

    public void setListener(GridViewListener listener) {
        this.listener = listener;
    }

    /**
     * For example, the list [a, b, null] yields the types 0, 0, 1, so the trailing null becomes
     * the footer button.
     */
    @Override
    public int getItemViewType(int position) {
        return imageDetailsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null if viewType matches neither constant.
        RecyclerView.ViewHolder vh = null;

        context = parent.getContext();

        if (viewType == VIEW_TYPE_ITEM) {
            //inflate your layout and pass it to view holder
            View view = View.inflate(parent.getContext(), R.layout.gallery_item_view, null);
            // One click listener per holder reads whichever ImageDetails onBindViewHolder last
            // stored as the thumbnail's tag, so it stays correct when the holder is recycled for
            // another item.
            vh = new ThumbnailViewHolder(view, new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // v is the thumbnail ImageView, because the holder attaches the listener to
                    // that view only.
                    ImageDetails details = (ImageDetails) v.getTag();
                    listener.onImageClicked(details);
                }
            });
            //set the reference to the view holder
            view.setTag(vh);
        } else if (viewType == VIEW_TYPE_LOADING) {
            //inflate your layout and pass it to view holder
            View view = View.inflate(parent.getContext(), R.layout.layout_pagination_navigation, null);
            // The footer click carries no item; the listener decides whether that means loading
            // more or shuffling.
            vh = new PaginationNavigationViewHolder(view, new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    listener.onLoadMoreClicked();
                }
            });
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class, which matches the view type chosen in onCreateViewHolder.
        if (holder instanceof PaginationNavigationViewHolder) {
            PaginationNavigationViewHolder loadingViewHolder = (PaginationNavigationViewHolder) holder;

            // Only RANDOM relabels the footer as shuffle; every other type, including null, shows
            // load more.
            if (type != null && type == GalleryType.RANDOM) {
                loadingViewHolder.loadMoreBtn.setText(R.string.shuffle_btn);
            } else {
                loadingViewHolder.loadMoreBtn.setText(R.string.load_more_btn);
            }
        }
        else if (holder instanceof ThumbnailViewHolder) {
            final ImageDetails imageDetails = getItem(position);
            final ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            //Keep track of the image details item
            thumbnailViewHolder.setTag(imageDetails);

            if (imageDetails != null) {
                // The first attempt is served only from Picasso's cache (NetworkPolicy.OFFLINE);
                // on failure, onError retries with the default policy and shows the broken image
                // drawable if that also fails.
                Picasso.with(context)
                        .load(imageDetails.getThumbNailUrl())
                        .networkPolicy(NetworkPolicy.OFFLINE) //No network is needed
                        .fit().centerCrop().into(thumbnailViewHolder.thumbnail, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        Picasso.with(context).load(imageDetails.getThumbNailUrl())
                                .error(R.drawable.ic_broken_image_black_36dp)
                                .fit().centerCrop().into(thumbnailViewHolder.thumbnail, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                // The progress bar is hidden only after both attempts fail;
                                // neither success callback touches it.
                                thumbnailViewHolder.progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                });
            }

            //Display the like number in the Pop Page
            if (type != null && type == GalleryType.POP) {
                // Visibility is set on every bind, in both branches, so a recycled holder does not
                // keep the like row from an earlier gallery type.
                thumbnailViewHolder.linearLayout.setVisibility(View.VISIBLE);
                thumbnailViewHolder.likeTv.setText(getDisplayedSupportNumber(imageDetails.getSupport()));
            } else {
                // INVISIBLE rather than GONE keeps the row's space, so the item size does not
                // change between gallery types.
                thumbnailViewHolder.linearLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 items.
        return (imageDetailsList != null && !imageDetailsList.isEmpty()) ? imageDetailsList.size()
                : 0;
    }

    private ImageDetails getItem(int position) {
        return imageDetailsList.get(position);
    }

    /**
     * Change number to shorter and more readable type
     *
     */
    private String getDisplayedSupportNumber(int support) {
        // Thresholds are strict, so a value equal to CONSTANT_ONE_KILO prints as plain digits; a
        // value of 2.5 times CONSTANT_ONE_KILO that stays below the million threshold prints
        // "2.50K". String.format uses the default locale, so the decimal separator may be a comma.
        String displayedText;
        // If number is small than use the string as it is
        if (support - Constants.CONSTANT_ONE_MILLION > 0) {
            displayedText = String.format("%.2f", (float) support / Constants.CONSTANT_ONE_MILLION) + "M";
        } else if (support - Constants.CONSTANT_ONE_KILO > 0) {
            displayedText = String.format("%.2f", (float) support / Constants.CONSTANT_ONE_KILO) + "K";
        } else {
            displayedText = String.valueOf(support);
        }
        return displayedText;
    }

    /**
     * View holder for each gallery item in the list
     * thumbnail | like image | like number(for pop page only)
     *
     */
    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private ImageView thumbnail;
        private LinearLayout linearLayout;
        private TextView likeTv;
        private ProgressBar progressBar;


        /**
         * Looks up the child views once per holder; the click listener goes on the thumbnail only,
         * not on the whole item view.
         */
        public ThumbnailViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            view = itemView;
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail_view);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.like_number_layout);
            likeTv = (TextView) itemView.findViewById(R.id.support_number_tv);
            progressBar = (ProgressBar) itemView.findViewById(R.id.thumbnail_image_loading_view);
            thumbnail.setOnClickListener(onClickListener);
        }

        /**
         * Stores the item on the thumbnail view, where the click listener created in
         * onCreateViewHolder reads it back.
         */
        public void setTag(ImageDetails imageDetails) {
            this.thumbnail.setTag(imageDetails);
        }
    }


    /**
     * View holder for the load more or shuffle button in gallery page
     *
     */
    public static class PaginationNavigationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Public so that onBindViewHolder can relabel it for the current gallery type.
         */
        public Button loadMoreBtn;

        public PaginationNavigationViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            loadMoreBtn = (Button) itemView.findViewById(R.id.load_more_button);
            loadMoreBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * Callback for handling click events in the recycler view
     *
     */
    public interface GridViewListener {
        /**
         * Listener for user clicking on an image in the recycler view
         *
         */
        void onImageClicked(ImageDetails imageDetail);

        /**
         * Listener for user pressing the load more button
         */
        void onLoadMoreClicked();
    }
}

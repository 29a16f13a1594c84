/*
 * Shows a swipeable pager of full-screen photos taken from a parcelable list in the launching
 * intent, opening on the entry whose uid matches selectedImage. Each page is a PhotoDetailFragment
 * that the inner adapter creates, adds to the fragment manager and caches by position. Menu
 * actions and the reward callback fetch the on-screen page through instantiateItem to download the
 * image or set it as wallpaper. Changing page updates selectedImage and calls
 * checkSavingImageInfo, while the interstitial listener shows an ad once it loads if the zoom
 * indicator has been displayed and Utils.canAdShow allows.
 */
package com.evberen.funapp.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evberen.funapp.FunAppApplication;
import com.evberen.funapp.R;
import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.ui.adapters.PhotoViewViewPager;
import com.evberen.funapp.ui.components.DaggerPhotoDetailComponent;
import com.evberen.funapp.ui.fragments.PhotoDetailFragment;
import com.evberen.funapp.ui.modules.PhotoDetailModule;
import com.evberen.funapp.ui.modules.ToolbarModule;
import com.evberen.funapp.ui.presenters.PhotoDetailPresenter;
import com.evberen.funapp.utils.AnalyticsHelper;
import com.evberen.funapp.utils.Utils;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class PhotoDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the parcelable ImageDetails list that becomes the pager's data.
     */
    public static final String BUNDLE_IMAGE_LIST = "bundle_image_list";

    public static final String BUNDLE_SELECTED_IMAGE = "bundle_selected_image";

    @Inject
    PhotoDetailPresenter presenter;

    /**
     * Holds the most recently created page fragment, which need not be the page on screen; the
     * current page is fetched through adapter.instantiateItem instead.
     */
    private PhotoDetailFragment photoDetailFragment;

    /**
     * Must be non-null, since getCount and findCurrentPosition call size on it.
     */
    private List<ImageDetails> imageDetailsList;

    private PhotoViewViewPager viewPager;

    private ImagePagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19, FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, giving
        // the photos full-screen space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        imageDetailsList = getIntent().getParcelableArrayListExtra(BUNDLE_IMAGE_LIST);
        viewPager = (PhotoViewViewPager) findViewById(R.id.image_view_paper);
        adapter = new ImagePagerAdapter(getSupportFragmentManager());
        // The adapter is attached before setCurrentItem so the pager knows the page count when it
        // jumps to the starting position.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(findCurrentPosition());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int currentPos) {
                // Pager positions index imageDetailsList directly, since the adapter builds page n
                // from element n.
                selectedImage = imageDetailsList.get(currentPos);
                checkSavingImageInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Replaces the interstitial's ad listener, so the ad is shown automatically when it
        // finishes loading rather than on a user action.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (AppPreference.isZoomIndicatorDisplayed(PhotoDetailActivity.this) &&
                        Utils.canAdShow(PhotoDetailActivity.this)) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    public void setupToolbar() {
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // For a position already in the adapter's cache this returns the existing fragment without
        // a new transaction, so the action reaches the page being viewed.
        PhotoDetailFragment fragment = (PhotoDetailFragment) adapter.instantiateItem(viewPager, viewPager
                .getCurrentItem());
        switch (item.getItemId()) {
            case R.id.action_download:
                fragment.downloadImage();
                result = true;
                break;
            case R.id.action_wallpaper:
                fragment.setWallpaper();
                result = true;
                break;
            default:
                // Items other than download and wallpaper, such as up navigation, are left to the
                // superclass.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected int getActivityLayoutResource() {
        return R.layout.activity_detail;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back, returning to the previous screen rather than a fixed
        // parent.
        onBackPressed();
        return true;
    }

    @Override
    public void customiseMenuItem(Menu menu) {
        // findItem returns null for an id missing from the menu, so action_settings must be
        // present or this throws.
        MenuItem settings = menu.findItem(R.id.action_settings);
        settings.setVisible(false);

    }

    /**
     * Linear search by uid equality that returns the first match and falls back to 0 when nothing
     * matches, e.g. three images with no matching uid open on the first page; an empty list also
     * yields 0.
     */
    private int findCurrentPosition() {
        for (int i = 0; i < imageDetailsList.size(); i++) {
            if (imageDetailsList.get(i).getUid().equals(selectedImage.getUid())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onUserRewarded() {
        AnalyticsHelper.earnCredit(AnalyticsHelper.TYPE_CREDIT_DOWNLOAD, firebaseAnalytics);
        // A reward completes a download: the current page is fetched from the cache and its
        // download is started.
        PhotoDetailFragment fragment = (PhotoDetailFragment) adapter.instantiateItem(viewPager, viewPager
                .getCurrentItem());
        fragment.downloadImage();
    }

    @Override
    protected void onRewardAdsStopped() {
        AnalyticsHelper.onRewardStopped(AnalyticsHelper.TYPE_CREDIT_DOWNLOAD, firebaseAnalytics);
    }

    /**
     * Inner class that reads imageDetailsList and writes photoDetailFragment on the enclosing
     * activity.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * Maps position to fragment; destroyItem removes entries, so the map holds only pages the
         * pager still keeps alive.
         */
        private HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

        private FragmentManager fragmentManager;

        public ImagePagerAdapter(FragmentManager fm) {
            this.fragmentManager = fm;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The fragment is removed from the manager and from the map together, so returning to
            // that position later creates a fresh fragment.
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.remove(fragments.get(position));
            trans.commit();
            fragments.remove(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = null;
            // Reuse keeps a second fragment for the same page from being added to the container.
            if (fragments.get(position) != null) {
                fragment = fragments.get(position);
            } else {
                fragment = getItem(position);
                FragmentTransaction trans = fragmentManager.beginTransaction();
                // A page that the fragment manager restored when the activity was recreated gives
                // way to the new one, so that it does not stay under it.
                Fragment restored = fragmentManager.findFragmentByTag("fragment:" + position);
                if (restored != null) {
                    trans.remove(restored);
                }
                // Tags follow the position, e.g. page 2 is tagged "fragment:2".
                trans.add(container.getId(), fragment, "fragment:" + position);
                trans.commit();
            }
            return fragment;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Lets the pager match each page view to the fragment that owns it.
            return ((Fragment) object).getView() == view;
        }

        public Fragment getItem(int position) {
            // A new fragment is made on every call, and a component is built around it and
            // injected into the activity, so presenter is replaced with one bound to the page
            // created most recently.
            photoDetailFragment = PhotoDetailFragment.newInstance(imageDetailsList.get(position));
            DaggerPhotoDetailComponent.builder()
                    .dataRepositoryComponent(((FunAppApplication) getApplication()).getDataRepositoryComponent())
                    .photoDetailModule(new PhotoDetailModule(photoDetailFragment))
                    .toolbarModule(new ToolbarModule(PhotoDetailActivity.this))
                    .build()
                    .inject(PhotoDetailActivity.this);
            fragments.put(position, photoDetailFragment);
            return photoDetailFragment;
        }

        @Override
        public int getCount() {
            // The page count follows the intent list, so an empty list yields no pages.
            return imageDetailsList.size();
        }
    }

}

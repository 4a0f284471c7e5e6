/*
 * Shows one wallpaper's details. getArgument reads the image id, and initData requests that
 * image's details. Only the first image in the result fills the picture, title, captioned and
 * credited lines, and the keyword row. Tapping a keyword starts a search in one of two ways. If
 * the activity's back stack has entries, a NeedSearchByKeyword event is posted and the activity
 * finishes. Otherwise the keyword is stored in the saved search option, and a wallpaper list
 * replaces this screen's container on a new back stack entry.
 */
package jp.lanmezo.custa.launcher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.api.GetImageDetailsRequest;
import jp.lanmezo.custa.launcher.api.response.ResponseHandler;
import jp.lanmezo.custa.launcher.model.WallpaperSearch;
import jp.lanmezo.custa.launcher.response.GetImageDetailsResponse;
import jp.lanmezo.custa.launcher.response.model.ImageWall;
import jp.lanmezo.custa.launcher.response.model.NeedSearchByKeyword;
import jp.lanmezo.custa.launcher.util.EventBusHelper;
import jp.lanmezo.custa.launcher.util.Utils;
import jp.lanmezo.custa.launcher.view.FlowLayout;

public class WallpaperDetailsFragment extends BaseFragment {
    public static final String TAG = WallpaperDetailsFragment.class.getSimpleName();
    private static final String IMAGE_ID = "image_id";
    /**
     * Copied from the arguments in getArgument and sent unchanged to the request, so it is null
     * when the argument was never set.
     */
    private String imageID;

    /**
     * Puts the image id into the arguments, where getArgument reads it back under IMAGE_ID.
     */
    public static WallpaperDetailsFragment newInstance(String imageID) {
        WallpaperDetailsFragment detailsFragment = new WallpaperDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_ID, imageID);
        detailsFragment.setArguments(bundle);
        return detailsFragment;
    }

    @Bind(R.id.imgDetail)
    ImageView imgDetails;
    @Bind(R.id.txt_image_detail_title)
    TextView tvTitle;
    @Bind(R.id.txt_image_detail_artist)
    TextView tvArtist;
    @Bind(R.id.txt_image_detail_caption)
    TextView tvCaption;
    @Bind(R.id.txt_image_detail_keywords)
    TextView tvKeywords;
    @Bind(R.id.flow_layout_keywords)
    FlowLayout flowLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_details;
    }

    @Override
    protected void initView(View root) {

    }

    @Override
    protected void getArgument(Bundle param) {
        imageID = param.getString(IMAGE_ID);
    }

    @Override
    protected void initData() {
        callAPI();
    }

    private void callAPI() {
        GetImageDetailsRequest imageDetailsRequest = new GetImageDetailsRequest(imageID, new ResponseHandler<GetImageDetailsResponse>() {

            @Override
            public void onResponse(@Nullable GetImageDetailsResponse responseObject, @Nullable VolleyError error) {
                // Only the first image of the result is used; an empty or null list is treated
                // like no response and nothing is filled. An error shows the connection error.
                if (isVisible()) {
                    if (error != null) {
                        if (error instanceof NoConnectionError) {

                        } else if (error instanceof TimeoutError) {

                        } else {

                        }
                        showLoadError();
                    } else if (responseObject != null && responseObject.imageDetailsResult.images != null
                            && !responseObject.imageDetailsResult.images.isEmpty()) {
                        // Fill Data
                        fillData(responseObject.imageDetailsResult.images.get(0));
                        initialResponseHandled();
                    }
                }
            }
        });
        imageDetailsRequest.execute();
    }

    private void fillData(ImageWall imageWall) {
        // Both labels are resource strings, so they follow the app's current language.
        String initCaption = getResources().getString(R.string.label_article);
        String initArtist = getResources().getString(R.string.label_artist);
        // Glide loads the image asynchronously and tied to this fragment's lifecycle, scaling it
        // to fit inside imgDetails.
        Glide.with(this)
                .load(imageWall.urlComp)
                .fitCenter()
                .into(imgDetails);
        tvTitle.setText(imageWall.title);
        // Html.fromHtml renders the label in the default colour followed by the value in gray; for
        // example, a label "Caption:" and caption "Sunset" become the markup "Caption: <FONT
        // COLOR='gray'>Sunset</FONT>".
        tvCaption.setText(Html.fromHtml(initCaption + " <FONT COLOR='gray'>" + imageWall.caption + "</FONT>"));
        tvArtist.setText(Html.fromHtml(initArtist + " <FONT COLOR='gray'>" + imageWall.artist + "</FONT>"));

        // The keywords, the flow container and keywordOnClick go together to
        // Utils.addViewToFlowLayout, which is how a keyword tap reaches the listener below.
        Utils.addViewToFlowLayout(getActivity(), imageWall.keywords, flowLayout, keywordOnClick);
    }

    /**
     * Callback through which keyword views report the tapped keyword.
     */
    public interface KeywordOnClick {
        void onClickKeyword(String keyword);
    }

    private KeywordOnClick keywordOnClick = new KeywordOnClick() {
        @Override
        public void onClickKeyword(String keyword) {
            // With entries on the back stack, the keyword is handed over by event and this
            // activity closes; with none, the search list is opened inside this activity instead.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                EventBusHelper.post(new NeedSearchByKeyword(keyword));
                getActivity().finish();
            } else {
                // Reads the saved search option, changes only its keyword, and saves it back, so
                // the other search settings are kept.
                WallpaperSearch wallpaperSearch = WallpaperSearch.getSearchOption();
                wallpaperSearch.setKeyword(keyword);
                WallpaperSearch.saveSearchOption(wallpaperSearch);
                // newInstance(false) opens the list without jumping to the favourites tab, and
                // commitAllowingStateLoss lets the transaction run even after the activity state
                // was saved, at the cost of that change not being restored.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_image_detail, WallpaperFragment.newInstance(false), WallpaperFragment.TAG).addToBackStack(null).commitAllowingStateLoss();
            }
        }
    };
}

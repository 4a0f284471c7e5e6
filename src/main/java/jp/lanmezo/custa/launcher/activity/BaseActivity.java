package jp.lanmezo.custa.launcher.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout, binds its views, then initView, the deep link when the intent has one, and
 * initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int setContentViewId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initView uses them.
        setContentView(setContentViewId());
        ButterKnife.bind(this);
        initView();
        // The deep link is handled before initData, so initData can use what it set.
        if (getIntent().getData() != null) {
            handleDeepLinkData(getIntent().getData());
        }
        initData();
    }

    /**
     * By default the link is ignored.
     */
    protected void handleDeepLinkData(Uri deepLinkData) {
    }
}

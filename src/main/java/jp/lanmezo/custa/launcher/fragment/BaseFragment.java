package jp.lanmezo.custa.launcher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.listener.OnFragmentClickListener;
import jp.lanmezo.custa.launcher.util.Common;
import jp.lanmezo.custa.launcher.util.EventBusHelper;

/**
 * Inflates the layout, binds it, hands over the arguments, then initView and initData. The view's
 * end unbinds it and unregisters the fragment from the event bus.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null until setOnFragmentClickListener is called.
     */
    private OnFragmentClickListener onFragmentClickListener;

    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    protected abstract void initData();

    /**
     * Called only when arguments exist, before initView.
     */
    protected void getArgument(Bundle param) {
    }

    /**
     * Called once the first data has arrived.
     */
    protected void initialResponseHandled() {
    }

    /**
     * A load that failed: the connection error dialog, and the loading state ended.
     */
    protected void showLoadError() {
        Common.showDialogOK(getActivity(), getString(R.string.communication_error_title),
                getString(R.string.communication_error_content));
        // Subclasses that end their loading state in initialResponseHandled also end it on
        // failure.
        initialResponseHandled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to the container.
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        if (getArguments() != null) {
            getArgument(getArguments());
        }
        initView(root);
        initData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs every time the view is torn down, even while the fragment itself lives on, so bound
        // views aren't kept past their view.
        ButterKnife.unbind(this);
        EventBusHelper.unregister(this);
    }

    public void setOnFragmentClickListener(OnFragmentClickListener onFragmentClickListener) {
        this.onFragmentClickListener = onFragmentClickListener;
    }

    public OnFragmentClickListener getOnFragmentClickListener() {
        return onFragmentClickListener;
    }
}

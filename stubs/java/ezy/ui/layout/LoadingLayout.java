// Stand-in for the LoadingLayout library (not served here): a FrameLayout switching loading / empty / error / content.
package ezy.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    /** Values as the app's BaseFragment documents them: -1 error, 0 empty, 1 loading, 2 content. */
    public static final int TYPE_ERROR = -1;
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_SUCCESS = 2;

    private View loadingView;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private LinearLayout errorView;
    private TextView errorText;
    private Button retryButton;
    private OnClickListener retryListener;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingState(int state) {
        switch (state) {
            case TYPE_LOADING:
                showLoading();
                break;
            case TYPE_SUCCESS:
                showContent();
                break;
            case TYPE_EMPTY:
                showEmpty();
                break;
            case TYPE_ERROR:
                showError();
                break;
            default:
                break;
        }
    }

    public void showLoading() {
        show(loading());
    }

    public void showEmpty() {
        show(empty());
    }

    public void showError() {
        show(error());
    }

    public void showContent() {
        show(null);
    }

    public LoadingLayout setEmptyImage(int resId) {
        empty();
        emptyImage.setImageResource(resId);
        emptyImage.setVisibility(resId == 0 ? GONE : VISIBLE);
        return this;
    }

    public LoadingLayout setEmptyText(String text) {
        empty();
        emptyText.setText(text);
        emptyText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        return this;
    }

    public LoadingLayout setErrorText(String text) {
        error();
        errorText.setText(text);
        return this;
    }

    public LoadingLayout setRetryText(String text) {
        error();
        retryButton.setText(text);
        retryButton.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        return this;
    }

    public LoadingLayout setRetryListener(OnClickListener listener) {
        retryListener = listener;
        return this;
    }

    /** Shows the given state view, or the content (every other child) for null. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean own = child == loadingView || child == emptyView || child == errorView;
            if (state == null) {
                child.setVisibility(own ? GONE : VISIBLE);
            } else {
                child.setVisibility(child == state ? VISIBLE : GONE);
            }
        }
    }

    private View loading() {
        if (loadingView == null) {
            FrameLayout box = new FrameLayout(getContext());
            ProgressBar bar = new ProgressBar(getContext());
            box.addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = box;
            addState(box);
        }
        return loadingView;
    }

    private View empty() {
        if (emptyView == null) {
            emptyView = column();
            emptyImage = new ImageView(getContext());
            emptyImage.setVisibility(GONE);
            emptyView.addView(emptyImage);
            emptyText = text("暂无数据");
            emptyView.addView(emptyText);
            addState(emptyView);
        }
        return emptyView;
    }

    private View error() {
        if (errorView == null) {
            errorView = column();
            errorText = text("加载失败");
            errorView.addView(errorText);
            retryButton = new Button(getContext());
            retryButton.setText("重试");
            retryButton.setOnClickListener(v -> {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            });
            errorView.addView(retryButton);
            addState(errorView);
        }
        return errorView;
    }

    private LinearLayout column() {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        return column;
    }

    private TextView text(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void addState(View view) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

/*
 * Custom header bar: it inflates a 44dp-high layout into itself, binds its title, back and
 * right-side views, and fills the title and right text from two styled attributes. A back click
 * goes to the hosting BaseActivity's back() unless custom left clicks are turned on.
 */
package com.renlania.jz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.util.DisplayUtils;

/**
 * 公共的头部
 */
public class HeaderBar extends RelativeLayout {

    // title
    @BindView(R.id.tv_title)
    TextView tv_title;
    // back
    @BindView(R.id.iv_back)
    ImageView iv_back;
    // right
    @BindView(R.id.tv_right)
    TextView tv_right;

    // 右侧按键
    @BindView(R.id.iv_right)
    AppCompatImageView iv_right;

    // 默认添加的backClick,有的时候需要自定义逻辑
    private boolean customLeftClick;
    // 内容
    @BindView(R.id.header_content)
    View header_content;

    /**
     * Each constructor ends in initView, so the children are built and bound before any setter can
     * be used.
     */
    public HeaderBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HeaderBar(Context context) {
        super(context);
        // With null attrs, no XML values are supplied, so the title and right text start empty.
        initView(context, null);
    }


    public void initView(Context context, AttributeSet attrs) {

        // It inflates with a null root, so the XML root's layout params are dropped and the
        // explicit size below applies.
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.header_bar, null);
        ViewGroup.LayoutParams viewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(context, 44));

        this.addView(view, viewLayoutParams);

        // The values are read by raw index: index 1 is the title and index 0 is the right text.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeaderBar);
        String title_content =  array.getString(1);
        String drawableRight_title =  array.getString(0);
        array.recycle();
        // Binding must come after addView so the ids resolve. Calling setTitle or setRight before
        // this would hit unbound fields.
        ButterKnife.bind(this,this);

        setTitle(title_content);
        setRight(drawableRight_title);
    }


    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitle(int ResId) {
        setTitle(getContext().getString(ResId));
    }

    public void setRight(String rightText) {
        tv_right.setText(rightText);
    }

    public void setRightIv(int resId) {
        iv_right.setImageResource(resId);
    }

    public View getRightBtn() {
        return tv_right;
    }

    public View getRightIvBtn() {
        return iv_right;
    }

    public View getLeftBtn() {
        return iv_back;
    }

    /**
     * When true, back() returns before doing anything, so the caller must handle the left click
     * itself.
     */
    public void setCustomLeftClick(boolean customLeftClick) {
        this.customLeftClick = customLeftClick;
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        if (customLeftClick) {
            return;
        }
        // If the context is not a BaseActivity itself (for example, a wrapper), the click does
        // nothing.
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).back();
            return;
        }
    }
}

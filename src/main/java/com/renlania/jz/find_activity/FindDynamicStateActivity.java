/*
 * Hosts a list of AttentionFragment content, with two tabs that each put a new fragment into
 * layout_container with "type" 1 or 2, and a search field. Typing hides search_ll and clearing the
 * field shows it again. Pressing the keyboard's search key closes the keyboard and passes the text
 * as a keyword to each fragment instance that exists. The class is marked deprecated.
 */
package com.renlania.jz.find_activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.find_activity.fragment.AttentionFragment;

/**
 * Marked deprecated, so compilers warn at any place that still uses it.
 */
@Deprecated
public class FindDynamicStateActivity extends BaseActivity {


    /**
     * Stays null until the recommend tab is first chosen, and the search handler skips it while it
     * is null.
     */
    private AttentionFragment recommendFragment;

    @BindView(R.id.search_ll)
    LinearLayout search_ll;

    @BindView(R.id.find_dynamic_state_return_iv)
    ImageView find_dynamic_state_return_iv;

    @BindView(R.id.find_dynamic_state_attention_post_a_message_tv)
    TextView find_dynamic_state_attention_post_a_message_tv;

    @Override
    protected int getLayout() {
        return R.layout.find_dynamic_state_attention;
    }

    /**
     * Starts as a fragment with no arguments, so until the attention tab is clicked the first list
     * has no "type" value.
     */
    private AttentionFragment attentionFragment;

    @Override
    protected void init() {
        attentionFragment = new AttentionFragment();
        // replace removes whatever fragment the container held before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, attentionFragment).commit();

        //搜索框
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, including one just cleared, brings search_ll back; any text
                // hides it.
                if (s.toString().length() == 0) {
                    search_ll.setVisibility(View.VISIBLE);
                } else {
                    search_ll.setVisibility(View.GONE);

                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按了搜索之后关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) etSearch.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword goes to both fragment fields when set, even one that has since
                    // been replaced out of the container.
                    String string = etSearch.getText().toString();

                    if (attentionFragment != null) {
                        attentionFragment.setKeyword(string);
                    }
                    if (recommendFragment != null) {
                        recommendFragment.setKeyword(string);
                    }
                    // Returning true consumes the search action; other actions return false so the
                    // default handling still runs.
                    return true;
                }
                return false;
            }
        });

    }

    @BindView(R.id.attention)
    TextView attention;
    @BindView(R.id.recommend)
    TextView recommend;
    @BindView(R.id.et_search)
    EditText etSearch;

    @OnClick({R.id.attention, R.id.recommend, R.id.find_dynamic_state_return_iv, R.id.find_dynamic_state_attention_post_a_message_tv, R.id.search_ll})
    public void OnClick(View v) {
        // search_ll and find_dynamic_state_attention_post_a_message_tv are wired to this method
        // but have no case, so clicking them does nothing.
        switch (v.getId()) {
            case R.id.attention:
                attention.setTextColor(Color.BLACK);
                recommend.setTextColor(Color.GRAY);
                Bundle mBundle = new Bundle();
                mBundle.putInt("type", 1);
                // A new fragment is created on each tab click, so any keyword set on the earlier
                // instance is not carried over.
                attentionFragment = new AttentionFragment();
                attentionFragment.setArguments(mBundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, attentionFragment).commit();
                break;
            case R.id.recommend:
                recommend.setTextColor(Color.BLACK);
                attention.setTextColor(Color.GRAY);
                Bundle mmBundle = new Bundle();
                mmBundle.putInt("type", 2);
                // Type 2 marks the recommend list; the field is kept so later searches can reach
                // this instance.
                recommendFragment = new AttentionFragment();
                recommendFragment.setArguments(mmBundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, recommendFragment).commit();
                break;
            case R.id.find_dynamic_state_return_iv:
                finish();
                break;
        }

    }
}

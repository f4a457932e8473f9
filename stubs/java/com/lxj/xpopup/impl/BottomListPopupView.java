// Stand-in for the XPopup library (not served here): a bottom popup listing texts to pick one from.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * With the caller's layouts, views are found by id name: "tv_title" (title), "recyclerView" (the
 * list: a RecyclerView or any ViewGroup), "tv_cancel" (closes) in the list layout, "tv_text" in
 * the item layout (or the item root when it is a TextView). Without them the list is built in code.
 */
public class BottomListPopupView extends BottomPopupView {

    private final int bindLayoutId;
    private final int bindItemLayoutId;
    private CharSequence title;
    private String[] data = new String[0];
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    public BottomListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int checkedPosition) {
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.checkedPosition = checkedPosition;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    private View byName(View root, String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 || root == null ? null : root.findViewById(id);
    }

    @Override
    protected void onCreate() {
        // With bindLayoutId 0 the library inflates its own list layout; this stub builds a plain
        // white column of text views in code instead.
        View root = popupContentView.getChildCount() > 0 ? popupContentView.getChildAt(0) : null;
        if (root == null) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setBackgroundColor(Color.WHITE);
            popupContentView.addView(column, new LayoutParams(-1, -2));
            root = column;
        }
        View titleView = byName(root, "tv_title");
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
            titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
        } else if (title != null && title.length() > 0 && bindLayoutId == 0) {
            ((ViewGroup) root).addView(itemView((ViewGroup) root, title.toString()));
        }
        View cancel = byName(root, "tv_cancel");
        if (cancel != null) {
            cancel.setOnClickListener(v -> dismiss());
        }
        View list = byName(root, "recyclerView");
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(itemView(parent, "")) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    bind(holder.itemView, position);
                }

                @Override
                public int getItemCount() {
                    return data.length;
                }
            });
        } else {
            ViewGroup group = list instanceof ViewGroup ? (ViewGroup) list : (ViewGroup) root;
            for (int i = 0; i < data.length; i++) {
                View item = itemView(group, "");
                bind(item, i);
                group.addView(item);
            }
        }
    }

    private View itemView(ViewGroup parent, String text) {
        if (bindItemLayoutId != 0) {
            return LayoutInflater.from(getContext()).inflate(bindItemLayoutId, parent, false);
        }
        TextView view = new TextView(getContext());
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.DKGRAY);
        view.setText(text);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return view;
    }

    private void bind(View item, int position) {
        View text = item instanceof TextView ? item : byName(item, "tv_text");
        if (text instanceof TextView) {
            ((TextView) text).setText(data[position]);
        }
        item.setSelected(position == checkedPosition);
        item.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onSelect(position, data[position]);
            }
            dismiss();
        });
    }
}

/*
 * Shows hot recommendation names. Each row is first_page_search_layout_hot_body, with its text set
 * to the name of the DataBean at that position. The constructor keeps the list twice: in the
 * instance field used for counting and binding, and in the static hr_dataBeans. Binding also
 * records the last bound item in the static hr_dataBean.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;
import com.renlania.jz.night_store_activity.banner.HotRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class FirstPageSearchHotRecommendAdapter extends RecyclerView.Adapter<FirstPageSearchHotRecommendAdapter.MyViewHolder> {

  Context context;
  /**
   * Not assigned anywhere in this class.
   */
  public static HotRecommendBean hotRecommendBean;
  public static HotRecommendBean.DataBean hr_dataBean;
  public static List<HotRecommendBean.DataBean> hr_dataBeans = new ArrayList<>();
  /**
   * Final, so an adapter always reads the list it was built with; the count and binding follow
   * changes made to that same list object.
   */
  private final List<HotRecommendBean.DataBean> itemDataBeans;

  public FirstPageSearchHotRecommendAdapter(Context context,List<HotRecommendBean.DataBean> hr_dataBeans)
  {
    this.context = context;
    // Stores the caller's list in this instance and in the shared static field.
    this.itemDataBeans = hr_dataBeans;
    // Each new adapter overwrites this static, so it refers to the list of the most recently built
    // adapter.
    FirstPageSearchHotRecommendAdapter.hr_dataBeans =hr_dataBeans;

  }

  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view  = View.inflate(context, R.layout.first_page_search_layout_hot_body,null);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    // hr_dataBean ends up holding whichever item was bound last, which follows scrolling rather
    // than any selection; binding positions 0, 1 and 2 leaves it at item 2.
    hr_dataBean = itemDataBeans.get(position);
    holder.first_page_search_layout_hot_body_tv.setText(hr_dataBean.getName());

  }

  @Override
  public int getItemCount() {
    return itemDataBeans.size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {

    TextView first_page_search_layout_hot_body_tv;
     public MyViewHolder(View view) {
       super(view);

       // Looked up once per holder, so binding only has to set the text.
       first_page_search_layout_hot_body_tv = (TextView)view.findViewById(R.id.first_page_search_layout_hot_body_tv);

    }
  }


}

/*
 * Lists recommended stores. Each row shows a ListBean's name, its synopsis and a picture that
 * MyGlide loads from UrlImagePath.getUrl_image() joined to the bean's picture path. Tapping a row
 * opens StoreDetailActivity for that store's id. The list comes from a constructor or from
 * setListBeans, which refreshes every row, and a null list counts as zero rows. The context must
 * be an Activity, because the click handler casts it.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;
import com.renlania.jz.night_store_activity.StoreDetailActivity;
import com.renlania.jz.night_store_activity.bean.StoreBean;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.util.UrlImagePath;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.MyViewHolder> {
  Context context;
  public List<StoreBean.DataBean.ListBean> listBeans;

  /**
   * Starts with an empty list, so the adapter can be attached before data arrives.
   */
  public HomeRecommendAdapter(Context context) {
    this.context = context;
    listBeans = new ArrayList<>();
  }

  public HomeRecommendAdapter(Context context, List<StoreBean.DataBean.ListBean> listBeans) {
    this.context = context;
    this.listBeans = listBeans;
  }


  @NonNull
  @Override
  public HomeRecommendAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


    // Inflating against parent with attachToRoot false applies the XML layout parameters and
    // leaves adding the view to RecyclerView.
    View view = LayoutInflater.from(context).inflate(R.layout.layout_home_recomand_item, parent, false);



    return new HomeRecommendAdapter.MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull HomeRecommendAdapter.MyViewHolder holder, int position) {

    StoreBean.DataBean.ListBean listBean = listBeans.get(position);
    holder.first_page_name.setText(listBean.getName());
    holder.first_page_synopsis.setText(listBean.getSynopsis());

    // The URL is plain concatenation, so a base ending in "/img/" and a picture "s1.png" give
    // "/img/s1.png"; a picture path with its own leading slash yields a double slash.
    MyGlide.showImage(holder.itemView.getContext(), holder.first_page_picture, UrlImagePath.getUrl_image() + listBean.getPicture());

    holder.itemView.setOnClickListener(v -> {

        // The cast throws ClassCastException if the adapter was built with a non-Activity context,
        // such as the application context.
        StoreDetailActivity.Companion.launch((Activity) context, listBean.getStoreId());

    });


  }

  /**
   * No bounds check: an index outside 0 to size minus one throws from List.get.
   */
  public StoreBean.DataBean.ListBean getItem(int i) {
    return listBeans.get(i);
  }


  /**
   * Stores the reference without copying; null is accepted and shows no rows.
   */
  public void setListBeans(List<StoreBean.DataBean.ListBean> listBeans) {
    this.listBeans = listBeans;
    // Rebinds all rows, since the adapter does not know which items changed.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // The null guard lets setListBeans(null) clear the list without crashing.
    if (listBeans == null) {
      return 0;
    } else {
      return listBeans.size();
    }


  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    ImageView first_page_picture;
    TextView
            first_page_name,
            first_page_synopsis;


    public MyViewHolder(@NonNull View view) {
      super(view);

      first_page_picture = view.findViewById(R.id.first_page_picture);
      first_page_name = view.findViewById(R.id.first_page_name);
      first_page_synopsis = view.findViewById(R.id.first_page_synopsis);


    }
  }


}

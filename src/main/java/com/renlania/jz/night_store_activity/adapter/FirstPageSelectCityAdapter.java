/*
 * Adapter for choosing a city. Each row shows a CityBean's name and reports a tap to the
 * OnItemClickListener given in the constructor, along with the row view, the bean and its
 * position. The list and the listener are kept as passed, and the adapter holds no selection state
 * of its own.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;
import com.renlania.jz.night_store_activity.bean.FirstPageHotCityListBean;
import com.renlania.jz.v1.base.adapter.OnItemClickListener;

import java.util.List;

public class FirstPageSelectCityAdapter extends RecyclerView.Adapter<FirstPageSelectCityAdapter.MyViewHolder>{
    private List<FirstPageHotCityListBean.CityBean> city_dataBeans;
    Context context;
    private OnItemClickListener<FirstPageHotCityListBean.CityBean> listener;
    /**
     * The listener is called without a null check, so a null listener makes any row tap throw.
     */
    public FirstPageSelectCityAdapter(Context context, List<FirstPageHotCityListBean.CityBean> city_dataBeans, OnItemClickListener<FirstPageHotCityListBean.CityBean> listener) {
        this.context = context;
        this.city_dataBeans = city_dataBeans;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FirstPageSelectCityAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Inflated with a null parent, so the XML root's layout parameters are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.frist_page_select_city_item,null);



        FirstPageSelectCityAdapter.MyViewHolder myViewHolder = new FirstPageSelectCityAdapter.MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FirstPageSelectCityAdapter.MyViewHolder holder, int position) {

        // Throws IndexOutOfBoundsException if the list shrank without the adapter being notified.
        FirstPageHotCityListBean.CityBean city_datum = city_dataBeans.get(position);
        holder.first_page_select_hot_city_item_tv.setText(city_datum.getName());
        // Binding a recycled holder replaces its old listener, so a tap reports the bean and
        // position last bound to that row.
        holder.itemView.setOnClickListener(view -> {
            this.listener.onItemClick(holder.itemView,city_datum,position);
        });

    }

    @Override
    public int getItemCount() {
        // A null list makes this throw.
        return city_dataBeans.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView first_page_select_hot_city_item_tv;
        public MyViewHolder(View view) {
            super(view);
            // Cached once per holder so binding only sets text.
            first_page_select_hot_city_item_tv = (TextView) view.findViewById(R.id.first_page_select_hot_city_item_tv);
        }
    }

}

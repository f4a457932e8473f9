/*
 * Carousel adapter that inflates sz_first_d1 once per string in carouselData. onBindViewHolder
 * sets nothing, so every page looks alike and the strings decide only how many pages exist.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

public class FristPageCarouselBannerAdapter extends RecyclerView.Adapter<FristPageCarouselBannerAdapter.MyViewHolder> {
    Context context;
    List<String> carouselData;


    /**
     * Keeps the caller's list by reference, not a copy.
     */
    public FristPageCarouselBannerAdapter(Context context, List<String> carouselData) {
        this.context = context;
        this.carouselData = carouselData;

    }


    @NonNull
    @Override
    public FristPageCarouselBannerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The null parent leaves the XML root's layout parameters unresolved against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.sz_first_d1, null);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FristPageCarouselBannerAdapter.MyViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        // Throws NullPointerException when carouselData is null.
        return carouselData.size();
    }

    /**
     * Inner and package-private, so each holder refers to its adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(@NonNull View view) {
            super(view);


        }
    }
}

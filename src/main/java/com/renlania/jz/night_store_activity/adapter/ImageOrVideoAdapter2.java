/*
 * Abstract banner adapter whose holders each hold one ImageView from banner_iamge. The list goes
 * to BannerAdapter through super, and concrete subclasses must supply the per-item binding that
 * BannerAdapter leaves abstract.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract  class ImageOrVideoAdapter2<T>  extends BannerAdapter<T, ImageOrVideoAdapter2.BannerViewHolder> {


    public ImageOrVideoAdapter2(List<T> list) {
        super(list);
    }


    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context, so the row is inflated with the banner's theme and sized by
        // its layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_iamge, parent, false);
        return new BannerViewHolder(view);
    }


    /**
     * Inner, non-static, so a holder keeps a reference to its adapter.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.iv);
        }
    }
}

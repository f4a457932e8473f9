/*
 * Base RecyclerView ViewHolder that, on construction, binds any @BindView fields declared by
 * subclasses to views inside itemView via ButterKnife.
 */
package com.renlania.jz.tabmanagersolution;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * 列表 ViewHolder 基类：构造时用 ButterKnife 绑定子类的 @BindView 字段
 */
public class MyViewHolder extends RecyclerView.ViewHolder {

    public MyViewHolder(View itemView) {
        super(itemView);
        // Binds after super, so subclass fields are set before the holder is returned; they hold
        // no views yet inside subclass field initialisers.
        ButterKnife.bind(this, itemView);
    }
}

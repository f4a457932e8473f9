/*
 * Binds the user's collected stores into rows showing name, logo, synopsis, collection time,
 * rating, distance and per-person cost. Tapping the row opens the store's detail screen. The
 * delete button and the cancel icon both send the same cancel-collect request, and only on success
 * is the item removed from the shared list and its row removed.
 */
package com.renlania.jz.user.adpter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.MyCancelCollectStoreSender
import com.renlania.jz.my_activity.bean.MyCollectBean
import com.renlania.jz.night_store_activity.StoreDetailActivity
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.item_my_collection.view.*

import java.util.ArrayList

/**
 * The adapter mutates this same list on successful deletes, so the caller's list changes too.
 */
class MyCollectionAdapter(val context: Context, val data: ArrayList<MyCollectBean.ListBean>) :
    RecyclerView.Adapter<MyCollectionAdapter.MyCollectionHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCollectionHolder {
        return MyCollectionHolder(
            LayoutInflater.from(context).inflate(R.layout.item_my_collection, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyCollectionHolder, position: Int) {
        val bean = data[position]
        with(holder) {
            itemView.tv_name.text = bean.storeName
            MyGlide.showImage(context, itemView.iv_cover, bean.logo)
            itemView.tv_description.text = bean.synopsis
            itemView.tv_collection_time.text = "于" + bean.collectionTime + "收藏"
            itemView.btn_delete.onClick {
                // adapterPosition is read at click time rather than captured at bind, so a row
                // shifted by earlier removals still points at its current item.
                onDelete(adapterPosition)
            }
            itemView.cancel_collect_iv.onClick {
                onDelete(adapterPosition)
            }
            itemView.ll_container.onClick {
                // This cast requires the adapter to be built with an Activity context.
                StoreDetailActivity.launch(context as Activity,bean.storeId)
            }
            // score is parsed from text for the star bar, so a non-numeric value throws here.
            itemView.ratingbar.setStar(bean.score.toFloat())
            itemView.tv_rate.text = bean.score
            itemView.tv_distance.text = "距离" + bean.distance
            itemView.tv_per_cost.text = "人均:" + bean.perCapitaConsumption + "/人"
        }
    }

    class MyCollectionHolder(view: View) : RecyclerView.ViewHolder(view)

    //删除收藏
    private fun onDelete(position: Int) {
        // the holder may no longer be bound to an item
        if (position == RecyclerView.NO_POSITION) return
        val item = data[position]
        val storeId = item.storeId
        MyCancelCollectStoreSender(storeId).post(context,
            object : BaseSender.OnHttpListener() {
                override fun onSuccess(content : Any) {
                    super.onSuccess(content)
                    // The item is searched for again by reference because other removals may have
                    // moved it while the request ran; if it is already gone, nothing changes.
                    val index = data.indexOfFirst { it === item }
                    if (index == -1) return
                    data.removeAt(index)
                    notifyItemRemoved(index)
                }
            })
    }
}

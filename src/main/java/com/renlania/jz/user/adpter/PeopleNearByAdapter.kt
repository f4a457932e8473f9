/*
 * Binds a list of nearby-user entries into RecyclerView rows showing name, avatar, signature,
 * latest post title, post images, distance, sex icon and wealth level. onBindViewHolder reads the
 * item at each position and sets every row view through the synthetic properties on itemView,
 * including a nested three-column image grid. Tapping a row opens HomePageActivity for that user,
 * with repeated taps debounced.
 */
package com.renlania.jz.user.adpter

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.bean.FindPeopleNearbyBean
import com.renlania.jz.night_store_activity.adapter.CommentImageAdapter
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.util.Utils
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import kotlinx.android.synthetic.main.item_people_nearby.view.*

@Suppress("DEPRECATION")
class PeopleNearByAdapter(val context: Context,
                          val data: ArrayList<FindPeopleNearbyBean.DataBean.ListBean>
) : RecyclerView.Adapter<PeopleNearByAdapter.PeopleNearByHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleNearByHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_people_nearby,parent,false)
        return PeopleNearByHolder(inflate)
    }

    override fun getItemCount(): Int {

        return data.size
    }

    override fun onBindViewHolder(holder: PeopleNearByHolder, position: Int) {
        val bean = data[position]
        // Every view is reset or re-set on each bind because holders are recycled, so a row must
        // not keep state from the entry it showed before.
        holder.itemView.tv_user_name.text = bean.name

        MyGlide.showImage(context,holder.itemView.iv_avatar,bean.headPortrait,R.drawable.ic_mine_default)

        // A signature that is blank after trimming is shown as fixed placeholder text instead of
        // an empty line.
        if ("".equals(bean.personalitySignature.trim())){
            holder.itemView.tv_signature.text = "这个人很懒，什么都没有留下~"
        }else{
            holder.itemView.tv_signature.text = bean.personalitySignature
        }

        if (bean.postTitle.isNullOrEmpty()){
            holder.itemView.tv_dynamic.visibility =View.GONE
        }else{
            holder.itemView.tv_dynamic.text = bean.postTitle
            holder.itemView.tv_dynamic.visibility = View.VISIBLE
        }

        holder.itemView.tv_distance.text = bean.distance
        // Caps the distance text width at the screen width minus a 212 dp conversion minus the
        // measured width of the distance text at size 12. For example, if those calls return 1080,
        // 636 and 60, maxWidth is 384.
        holder.itemView.tv_distance.maxWidth = ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(context,212f) - DisplayUtils.getTextWidth(context,bean.distance,12)



        val urls = Utils.split(bean.postNewsUrl)
        // An empty split result hides the grid entirely, so rows without post images take no space
        // for it.
        if (urls.isNotEmpty()){
            val gridLayoutManager = GridLayoutManager(context, 3)
            holder.itemView.rv_dynamic.layoutManager = gridLayoutManager
            holder.itemView.rv_dynamic.adapter = CommentImageAdapter(context, urls)

            holder.itemView.rv_dynamic.visibility = View.VISIBLE
            // A recycled holder already carries the decoration added on its earlier bind. Removing
            // it first keeps exactly one decoration, so the 5 dp gaps do not pile up on each
            // rebind.
            try {
                if (holder.itemView.rv_dynamic.itemDecorationCount > 0){
                    holder.itemView.rv_dynamic.removeItemDecorationAt(0)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            holder.itemView.rv_dynamic.addItemDecoration(object :RecyclerView.ItemDecoration(){
                override fun getItemOffsets(outRect: Rect,
                                            view: View,
                                            parent: RecyclerView,
                                            state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val itemPosition = parent.getChildLayoutPosition(view)
                    // Adds a left gap only to items that do not start a row of three. Positions 0,
                    // 3 and 6 get none, while position 4 gives 4 % 3 = 1 and gets the gap.
                    if (itemPosition % 3 != 0) {
                        outRect.left = DisplayUtils.dp2px(context,5f)
                    }

                }
            })


        }else{
            holder.itemView.rv_dynamic.visibility = View.GONE
        }
        // Sex 0 hides both views, while 1 and 2 show the man or woman icon. tv_sex is hidden in
        // every branch.
        when (bean.sex) {
            0 -> {
                holder.itemView.tv_sex.visibility = View.GONE
                holder.itemView.iv_sex.visibility = View.GONE
            }
            1 -> {
                holder.itemView.tv_sex.visibility = View.GONE
                holder.itemView.iv_sex.visibility = View.VISIBLE
                holder.itemView.iv_sex.setImageResource(R.drawable.ic_sex_man_new)
            }
            2 -> {
                holder.itemView.tv_sex.visibility = View.GONE
                holder.itemView.iv_sex.visibility = View.VISIBLE
                holder.itemView.iv_sex.setImageResource(R.drawable.ic_sex_woman_new)
            }
        }

        // A wealth level of zero or below hides the level view.
        if (bean.wealthLevel>0){
            holder.itemView.level_view.visibility = View.VISIBLE
            holder.itemView.level_view.setLevel(bean.wealthLevel)
        }else{
            holder.itemView.level_view.visibility = View.GONE
        }

        holder.itemView.setOnClickListener{
            val nowTime: Long = System.currentTimeMillis()
            // Ignores taps within 500 ms of the last accepted tap on this view, unless the view is
            // Checkable. The cast below requires the adapter's context to be an Activity.
            if (nowTime - it.getLastClickTime() > 500 || it is Checkable) {
                it.setLastClickTime(nowTime)
                HomePageActivity.launch(context as Activity,bean.id)
            }
        }

    }


    // The holder holds no fields. Row views are reached through the synthetic properties on
    // itemView.
    class PeopleNearByHolder(view: View) : RecyclerView.ViewHolder(view)
}

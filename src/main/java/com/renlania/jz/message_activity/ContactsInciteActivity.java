/*
 * Contact-invite screen with one contact row. Each tap on the row switches the row's check icon
 * and the add button's background between a selected look and an unselected look. The return icon
 * closes the screen. The toggle state is kept in isChoose, and ContactsInciteActivity_ViewBinding
 * finds the views and routes the clicks into OnClick.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class ContactsInciteActivity extends BaseActivity {

    @BindView(R.id.return_iv)
    ImageView return_iv;
    @BindView(R.id.contacts_name_ll)
            LinearLayout contacts_name_ll;
    @BindView(R.id.add_tv)
            TextView add_tv;
    @BindView(R.id.select_contacts_iv)
    ImageView select_contacts_iv;

    /**
     * Starts true, so the first tap shows the selected look. It is flipped only after the images
     * are swapped, so it always names the look the next tap will apply.
     */
    boolean isChoose = true;                                    //下次点击联系人时是否切换为选中

    @OnClick({
            R.id.return_iv,
            R.id.contacts_name_ll,
            R.id.add_tv,
    })
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.return_iv:
                finish();
                break;
            case R.id.contacts_name_ll:
                // Example: tap 1 sees true and applies the selected pair, tap 2 sees false and
                // applies the unselected pair, and tap 3 selects again. Both drawables change
                // together, so the icon and the button always match.
                if (isChoose){
                    select_contacts_iv.setImageDrawable(getResources().getDrawable(R.drawable.selected_contacts));
                    add_tv.setBackground(getResources().getDrawable(R.drawable.contacts_add_on_btn));
                }else {
                    select_contacts_iv.setImageDrawable(getResources().getDrawable(R.drawable.unselected_contacts));
                    add_tv.setBackground(getResources().getDrawable(R.drawable.contacts_add_btn));
                }
                isChoose = !isChoose;
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.message_group_chat_incite;
    }

    @Override
    protected void init() {

    }
}

/*
 * Lets the user pick one of three rows and links on to the ticket screen or back. The three row
 * layouts act like a radio group: onClick sets the tapped row's icon to the no_demand drawable and
 * the other two to have_demand. The choice exists only in which drawable each icon shows. No field
 * records it, and the Intent started by the booze-select image carries no extras.
 */
package com.renlania.jz.night_store_activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class NightStoreParticularsGrabAMessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView night_stort_particulars_queue_message_return_iv;
    private LinearLayout queue_no_requirement;
    private ImageView queue_no_requirement_iv;
    private LinearLayout queue_hard_seat;
    private ImageView queue_hard_seat_iv;
    private LinearLayout queue_soft_seat_sofa;
    private ImageView queue_soft_seat_sofa_iv;
    private ImageView night_store_select_booze_iv;


    @Override
    protected void init() {
        initWidget();
    }

    /**
     * Clicks are taken by the row layouts, not their icons. The three *_iv images get no listener
     * and only display the selection state.
     */
    private void initWidget(){
        night_store_select_booze_iv = findViewById(R.id.night_store_select_booze_iv);
        night_store_select_booze_iv.setOnClickListener(this);

        night_stort_particulars_queue_message_return_iv = findViewById(R.id.night_stort_particulars_queue_message_return_iv);
        night_stort_particulars_queue_message_return_iv.setOnClickListener(this);

        queue_no_requirement = findViewById(R.id.queue_no_requirement);
        queue_no_requirement.setOnClickListener(this);

        // This icon is updated by every row case in onClick, not only by its own row's case.
        queue_no_requirement_iv = findViewById(R.id.queue_no_requirement_iv);

        queue_hard_seat = findViewById(R.id.queue_hard_seat);
        queue_hard_seat.setOnClickListener(this);

        queue_hard_seat_iv = findViewById(R.id.queue_hard_seat_iv);

        queue_soft_seat_sofa = findViewById(R.id.queue_soft_seat_sofa);
        queue_soft_seat_sofa.setOnClickListener(this);

        queue_soft_seat_sofa_iv = findViewById(R.id.queue_soft_seat_sofa_iv);
    }

    @Override
    protected int getLayout() {
        return R.layout.night_stort_particulars_grab_a_message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.night_store_select_booze_iv:
                // Starts the ticket screen with no extras, so the current row choice is not passed
                // on; this screen stays unfinished.
                Intent intent = new Intent(NightStoreParticularsGrabAMessageActivity.this,NightStoreParticularsIWantToGrabAActivity.class);
                startActivity(intent);
                break;

            case R.id.night_stort_particulars_queue_message_return_iv:
                finish();
                break;

            case R.id.queue_no_requirement:
                // Each row case sets all three icons, not just its own, so any earlier choice is
                // cleared without being tracked. For example, tapping queue_hard_seat gives
                // have_demand, no_demand and have_demand for the no-requirement, hard-seat and
                // sofa icons.
                queue_no_requirement_iv.setImageDrawable(getResources().getDrawable(R.drawable.no_demand));
                queue_hard_seat_iv.setImageDrawable(getResources().getDrawable(R.drawable.have_demand));
                queue_soft_seat_sofa_iv.setImageDrawable(getResources().getDrawable(R.drawable.have_demand));
                break;

            case R.id.queue_hard_seat:
                queue_no_requirement_iv.setImageDrawable(getResources().getDrawable(R.drawable.have_demand));
                queue_hard_seat_iv.setImageDrawable(getResources().getDrawable(R.drawable.no_demand));
                queue_soft_seat_sofa_iv.setImageDrawable(getResources().getDrawable(R.drawable.have_demand));
                break;

            case R.id.queue_soft_seat_sofa:
                queue_no_requirement_iv.setImageDrawable(getResources().getDrawable(R.drawable.have_demand));
                queue_hard_seat_iv.setImageDrawable(getResources().getDrawable(R.drawable.have_demand));
                queue_soft_seat_sofa_iv.setImageDrawable(getResources().getDrawable(R.drawable.no_demand));
                break;
        }
    }
}

/*
 * Shows the find_dynamic_state_post_location layout, and because init is empty it binds no views
 * and does no setup.
 */
package com.renlania.jz.find_activity;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class FindLocationActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.find_dynamic_state_post_location;
    }

    @Override
    protected void init() {

    }
}

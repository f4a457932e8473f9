// Stand-in for the Aliyun number-auth SDK (not served here): fills in a custom auth page layout.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}

// Stand-in for the XXPermissions library (not served here): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all permissions are granted; isAll when every requested one is. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions are refused; quick when the system no longer asks the user (refused for good). */
    void noPermission(List<String> denied, boolean quick);
}

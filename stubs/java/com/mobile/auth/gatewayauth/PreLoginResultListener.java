// Stand-in for the Aliyun number-auth SDK (not served here): receives the pre-fetch result.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {

    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}

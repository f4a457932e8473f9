// Stand-in for the Aliyun number-auth SDK (not served here): no carrier gateway is reachable here, so the
// environment check, pre-fetch and token request all report failure (asynchronously, on the main thread).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;

    /** Failure: the cellular data network the carrier gateway needs is not available. */
    private static final String CODE_NO_MOBILE_NETWORK = "600008";
    private static final String MSG_NO_MOBILE_NETWORK = "移动数据网络未开启";

    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private final Map<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private TokenResultListener checkListener;
    private TokenResultListener authListener;
    private AuthRegisterXmlConfig xmlConfig;
    private AuthUIConfig uiConfig;
    private String sdkInfo;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.checkListener = listener;
        instance.authListener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    /**
     * serviceType is ignored and nothing is checked, whereas the Aliyun SDK checks the SIM and
     * cellular network before it reports a result.
     */
    public void checkEnvAvailable(int serviceType) {
        final TokenResultListener listener = checkListener;
        if (listener != null) {
            main.post(() -> listener.onTokenFailed(failure()));
        }
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener != null) {
            main.post(() -> listener.onTokenFailed("", failure()));
        }
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    /**
     * context and timeout are ignored and no auth page opens, whereas the Aliyun SDK shows its
     * login page and waits up to timeout for the token.
     */
    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener listener = authListener;
        if (listener != null) {
            main.post(() -> listener.onTokenFailed(failure()));
        }
    }

    /** No auth page is ever open here. */
    public void quitLoginPage() {
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    /**
     * Configs are only stored here and no page is built from them.
     */
    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        viewConfigs.put(name, config);
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    private static String failure() {
        try {
            return new JSONObject().put("code", CODE_NO_MOBILE_NETWORK).put("msg", MSG_NO_MOBILE_NETWORK).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The SDK's log switch. */
    public static class PnsReporter {
        private boolean loggerEnable;

        public void setLoggerEnable(boolean enable) {
            loggerEnable = enable;
        }
    }
}

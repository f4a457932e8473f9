// Stand-in for the Aliyun number-auth SDK (not served here): the auth page's look, kept as named values.
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings are only kept in a map that nothing here reads, so none of them changes anything;
 * in the Aliyun SDK these values shape the auth page it shows.
 */
public class AuthUIConfig {

    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> v = new HashMap<>();

        private Builder put(String key, Object value) {
            v.put(key, value);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String s) {
            return put("vendorPrivacyPrefix", s);
        }

        public Builder setVendorPrivacySuffix(String s) {
            return put("vendorPrivacySuffix", s);
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            return put("appPrivacyColor", new int[]{baseColor, protocolColor});
        }

        public Builder setNavHidden(boolean b) {
            return put("navHidden", b);
        }

        public Builder setLogoHidden(boolean b) {
            return put("logoHidden", b);
        }

        public Builder setSloganHidden(boolean b) {
            return put("sloganHidden", b);
        }

        public Builder setSwitchAccHidden(boolean b) {
            return put("switchAccHidden", b);
        }

        public Builder setPrivacyState(boolean b) {
            return put("privacyState", b);
        }

        public Builder setCheckboxHidden(boolean b) {
            return put("checkboxHidden", b);
        }

        public Builder setLightColor(boolean b) {
            return put("lightColor", b);
        }

        public Builder setStatusBarUIFlag(int flag) {
            return put("statusBarUIFlag", flag);
        }

        public Builder setStatusBarColor(int color) {
            return put("statusBarColor", color);
        }

        public Builder setWebNavTextSize(int size) {
            return put("webNavTextSize", size);
        }

        public Builder setNumberSize(int size) {
            return put("numberSize", size);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setWebNavColor(int color) {
            return put("webNavColor", color);
        }

        public Builder setWebViewStatusBarColor(int color) {
            return put("webViewStatusBarColor", color);
        }

        public Builder setWebNavTextColor(int color) {
            return put("webNavTextColor", color);
        }

        public Builder setAuthPageActIn(String in, String out) {
            return put("authPageActIn", new String[]{in, out});
        }

        public Builder setAuthPageActOut(String in, String out) {
            return put("authPageActOut", new String[]{in, out});
        }

        public Builder setLogBtnBackgroundPath(String path) {
            return put("logBtnBackgroundPath", path);
        }

        public Builder setCheckedImgPath(String path) {
            return put("checkedImgPath", path);
        }

        public Builder setUncheckedImgPath(String path) {
            return put("uncheckedImgPath", path);
        }

        public Builder setProtocolLayoutGravity(int gravity) {
            return put("protocolLayoutGravity", gravity);
        }

        public Builder setPrivacyMargin(int margin) {
            return put("privacyMargin", margin);
        }

        public Builder setScreenOrientation(int orientation) {
            return put("screenOrientation", orientation);
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(v));
        }
    }
}

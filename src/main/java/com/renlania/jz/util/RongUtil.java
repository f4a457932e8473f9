/*
 * Connects the logged-in user to the RongIM server with the IM token stored by UserShareUtil, and
 * does nothing when no login token is stored. When the server rejects that token, it starts the
 * one-key login flow so that a fresh token gets saved.
 */
package com.renlania.jz.util;

import android.content.Context;

import com.renlania.jz.bean.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongUtil {

    //连接融云
    public static void rongConnect(final Context mContext){
        if (!UserShareUtil.isLogin(mContext)){
            return;
        }
        User user = UserShareUtil.getUser(mContext);
        // user is non-null here because isLogin has just loaded the cache and required a stored
        // token.
        RongIM.connect(user.getRongToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                System.err.println("鏈接成功"+userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                if(e.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)){
                    // 融云 token 只在登录时下发，失效后重新登录取新的
                    UserShareUtil.login(mContext);
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }

        });
    }
}

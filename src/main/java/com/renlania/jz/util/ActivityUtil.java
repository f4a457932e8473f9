/*
 * Navigation helpers for activities. Overloads of next fill in a request code of -1, a null bundle
 * and the slide-in-from-right animations, then reach one of two core methods that build an
 * explicit Intent, start it and call overridePendingTransition. The goBack and clear-top methods
 * do the same with the slide-from-left pair for moving backward. Further helpers run an action
 * only after a login check, open the dialer, and open a private chat with the online customer
 * service account fetched from the server.
 */
package com.renlania.jz.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.im.IMManager;
import com.renlania.jz.user.entity.OnlineServiceEntity;
import com.renlania.jz.user.sender.GetOnlineServiceSender;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {

    public static final int REQUESTCODE_TABACTIVITY_BASE = 1000;

    public static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

    public static void next(Activity currentActivity, Class<?> nextActivity) {
        // A request code of -1 makes the core method call startActivity, so no result comes back.
        next(currentActivity, nextActivity, null, -1, R.anim.opensrc_util_in_from_right, R.anim.opensrc_util_out_to_left);
    }

    public static void next(Activity currentActivity, Class<?> nextActivity,
                            int requestCode) {
        next(currentActivity, nextActivity, null, requestCode, R.anim.opensrc_util_in_from_right, R.anim.opensrc_util_out_to_left);
    }

    public static void next(Activity currentActivity, Class<?> nextActivity, Bundle bundle, int requestCode) {
        next(currentActivity, nextActivity, bundle, requestCode, R.anim.opensrc_util_in_from_right, R.anim.opensrc_util_out_to_left);
    }

    public static void next(Activity currentActivity, Class<?> nextActivity, Bundle bundle) {
        next(currentActivity, nextActivity, bundle, -1, R.anim.opensrc_util_in_from_right, R.anim.opensrc_util_out_to_left);
    }

    /**
     * With CLEAR_TOP, if the target already runs in the task, the activities above it are finished
     * before it is shown.
     */
    public static void nextDefFlags(Activity currentActivity, Class<?> nextActivity, Bundle bundle) {
        nextFlags(currentActivity, nextActivity, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void nextFlags(Activity currentActivity, Class<?> nextActivity, Bundle bundle, int flags) {
        next(currentActivity, nextActivity, bundle, -1, R.anim.opensrc_util_in_from_right, R.anim.opensrc_util_out_to_left, flags);
    }

    public static void next(Activity currentActivity, Class<?> nextActivity, int animIn, int animOut) {
        next(currentActivity, nextActivity, null, -1, animIn, animOut);
    }

    /**
     * Any negative request code selects startActivity, while zero or more uses
     * startActivityForResult, so next(a, B.class, null, 5, in, out) later delivers 5 to
     * onActivityResult. The transition is overridden right after starting so that it applies to
     * this launch.
     */
    public static void next(Activity currentActivity, Class<?> nextActivity, Bundle bundle,
                            int requestCode, int animIn, int animOut) {
        Intent intent = new Intent(currentActivity, nextActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode >= 0) {
            currentActivity.startActivityForResult(intent, requestCode);
        } else {
            currentActivity.startActivity(intent);
        }
        currentActivity.overridePendingTransition(animIn, animOut);
    }

    public static void next(Activity currentActivity, Class<?> nextActivity, Bundle bundle,
                            int requestCode, int animIn, int animOut, int flags) {
        Intent intent = new Intent(currentActivity, nextActivity);
        // setFlags overwrites rather than adds, so the caller's flags are the only ones on the
        // intent.
        intent.setFlags(flags);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode >= 0) {
            currentActivity.startActivityForResult(intent, requestCode);
        } else {
            currentActivity.startActivity(intent);
        }
        currentActivity.overridePendingTransition(animIn, animOut);
    }

    public static void goBack(Activity currentActivity) {
        goBack(currentActivity, R.anim.opensrc_util_in_from_left, R.anim.opensrc_util_out_to_right);
    }

    public static void goBack(Activity currentActivity, int animIn, int animOut) {
        currentActivity.finish();
        currentActivity.overridePendingTransition(animIn, animOut);
    }

    public static void goBackWithResult(Activity currentActivity, int resultCode,
                                        Bundle bundle) {
        goBackWithResult(currentActivity, resultCode, bundle, R.anim.opensrc_util_in_from_left,
                R.anim.opensrc_util_out_to_right);
    }

    public static void goBackWithResult(Activity currentActivity, int resultCode,
                                        Bundle bundle, int inAnim, int outAnim) {
        // The result intent is created even for a null bundle, so the caller's onActivityResult
        // still receives a data intent.
        Intent data = new Intent();
        if (bundle != null) {
            data.putExtras(bundle);
        }
        // setResult must come before finish, since the result is taken when the activity finishes.
        currentActivity.setResult(resultCode, data);
        currentActivity.finish();
        currentActivity.overridePendingTransition(inAnim, outAnim);
    }

    public static void backActivityWithClearTop(Activity currentActivity,
                                                Class<?> nextActivity) {
        backActivityWithClearTop(currentActivity, nextActivity, null, R.anim.opensrc_util_in_from_left, R.anim.opensrc_util_out_to_right);
    }

    public static void backActivityWithClearTop(Activity currentActivity,
                                                Class<?> nextActivity, Bundle bundle) {
        backActivityWithClearTop(currentActivity, nextActivity, bundle, R.anim.opensrc_util_in_from_left, R.anim.opensrc_util_out_to_right);
    }

    public static void backActivityWithClearTop(Activity currentActivity,
                                                Class<?> nextActivity, Bundle bundle, int animIn, int animOut) {
        Intent intent = new Intent(currentActivity, nextActivity);
        // Adding SINGLE_TOP means an existing instance of the target that ends up on top is reused
        // and gets the intent through onNewIntent instead of being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(animIn, animOut);
    }

    /**
     * 已登录时执行 action；未登录时打开登录页，不执行
     */
    public static void verifyPermission(Activity activity, Runnable action) {
        if (UserShareUtil.isLoginAndLogin(activity)) {
            action.run();
        }
    }

    /**
     * 打开拨号盘并填好号码（用户自己按拨打，不需要电话权限）
     */
    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 联系在线客服：取当前客服后打开与其的私聊，并把客服的名字、头像写进聊天的用户信息
     */
    public static void jumpCustomer(Activity activity) {
        new GetOnlineServiceSender().post(activity, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object content) {
                // The listener's content is cast to OnlineServiceEntity, so the sender must
                // deliver that type.
                OnlineServiceEntity entity = (OnlineServiceEntity) content;
                Bundle bundle = new Bundle();
                bundle.putString("phone", entity.getPhone());
                // The private conversation is keyed by the service account id with its nickname as
                // the title, and the bundle carries the phone number along.
                RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE,
                        entity.getId(), entity.getNickname(), bundle);
                // Registers the nickname and avatar for that id in the IM user info so the chat
                // shows them; the last argument is left empty.
                IMManager.getInstance().updateUserInfo(entity.getId(), entity.getNickname(), entity.getHeadPortrait(), "");
            }

            @Override
            public void onFailure(String error) {
                // Any failed request, whatever its error text, is reported as no online service
                // being available.
                ToastUtils.show("当前没有在线客服");
            }
        });
    }

    /**
     * Unlike backActivityWithClearTop, only CLEAR_TOP is set, so a target in the standard launch
     * mode is finished and created again with the new intent.
     */
    public static void backActivityClearTop(Activity currentActivity,
                                                Class<?> nextActivity, Bundle bundle, int animIn, int animOut) {
        Intent intent = new Intent(currentActivity, nextActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(animIn, animOut);
    }

}

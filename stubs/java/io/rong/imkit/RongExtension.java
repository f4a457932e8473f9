// Stands in for the IM kit's input bar (io.rong.imkit.RongExtension): text, send, plugin buttons.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private final EditText mInput;
    private final Button mPluginToggle;
    private final LinearLayout mPanel;
    private final HorizontalScrollView mPanelScroll;
    private final List<IPluginModule> mPlugins = new ArrayList<>();
    private ConversationFragment mFragment;
    private String mTargetId;
    private Conversation.ConversationType mConversationType;

    /**
     * Only a text field, a send button and a plugin panel are built here, whereas the IM kit's own
     * input bar also offers emoji and voice input.
     */
    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = RongUtils.dip2px(6);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        mInput = new EditText(context);
        mInput.setHint("输入消息");
        mInput.setMaxLines(4);
        row.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mPanel = new LinearLayout(context);
        mPanelScroll = new HorizontalScrollView(context);
        mPanelScroll.addView(mPanel);
        mPanelScroll.setVisibility(GONE);
        mPluginToggle = new Button(context);
        mPluginToggle.setText("+");
        mPluginToggle.setVisibility(GONE);
        mPluginToggle.setOnClickListener(v -> mPanelScroll.setVisibility(mPanelScroll.getVisibility() == VISIBLE ? GONE : VISIBLE));
        row.addView(mPluginToggle);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (mFragment != null) {
                mFragment.onSendToggleClick(v, mInput.getText().toString());
                mInput.setText("");
            }
        });
        row.addView(send);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mPanelScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Ties the bar to its conversation and loads the plugins the modules offer for that type. */
    public void bind(ConversationFragment fragment, String targetId, Conversation.ConversationType type) {
        mFragment = fragment;
        mTargetId = targetId;
        mConversationType = type;
        mPlugins.clear();
        mPanel.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(type);
            if (plugins != null) {
                mPlugins.addAll(plugins);
            }
        }
        for (IPluginModule plugin : mPlugins) {
            mPanel.addView(pluginButton(plugin));
        }
        mPluginToggle.setVisibility(mPlugins.isEmpty() ? GONE : VISIBLE);
        RongMentionManager.getInstance().attach(mInput);
    }

    private View pluginButton(IPluginModule plugin) {
        Context context = getContext();
        TextView button = new TextView(context);
        int size = RongUtils.dip2px(48);
        Drawable icon = plugin.obtainDrawable(context);
        if (icon != null) {
            icon.setBounds(0, 0, size, size);
            button.setCompoundDrawables(null, icon, null, null);
        }
        button.setText(plugin.obtainTitle(context));
        button.setGravity(Gravity.CENTER);
        int pad = RongUtils.dip2px(12);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> plugin.onClick(mFragment, this));
        return button;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    /** requestCode must fit in 8 bits; the result comes back to the plugin's onActivityResult. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        int index = mPlugins.indexOf(plugin);
        if (mFragment == null || index < 0 || (requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("not a plugin of this conversation, or requestCode above 255");
        }
        mFragment.startActivityForResult(intent, ((index + 1) << 8) | requestCode);
    }

    /** Hands a result to the plugin that asked for it; false when no plugin did. */
    public boolean onPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= mPlugins.size()) {
            return false;
        }
        mPlugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }
}

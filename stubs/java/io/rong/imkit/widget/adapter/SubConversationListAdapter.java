// Stands in for the IM kit's adapter of one aggregated type's conversations (io.rong.imkit.widget.adapter.SubConversationListAdapter).
package io.rong.imkit.widget.adapter;

import android.content.Context;

public class SubConversationListAdapter extends ConversationListAdapter {
    public SubConversationListAdapter(Context context) {
        super(context);
    }
}

// Stands in for the IM library's @-mention model (io.rong.imlib.model.MentionedInfo).
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo {
    public enum MentionedType {
        ALL, PART
    }

    private MentionedType type;
    private final List<String> mentionedUserIdList;

    /**
     * Unlike the SDK's constructor, this one takes no mentioned-content text.
     */
    public MentionedInfo(MentionedType type, List<String> userIds) {
        this.type = type;
        this.mentionedUserIdList = userIds == null ? new ArrayList<>() : userIds;
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }

    public MentionedType getType() {
        return type;
    }

    public void setType(MentionedType type) {
        this.type = type;
    }
}

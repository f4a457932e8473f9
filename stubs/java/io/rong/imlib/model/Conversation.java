// Stands in for the IM library's conversation model (io.rong.imlib.model.Conversation).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP, DISCUSSION, PUBLIC_SERVICE, APP_PUBLIC_SERVICE, SYSTEM
    }
}

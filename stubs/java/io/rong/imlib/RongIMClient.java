// Stands in for the IM library client's callback and code types (io.rong.imlib.RongIMClient).
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ConnectionErrorCode {
        /** The token belongs to no user signed in on this device. */
        RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public enum ErrorCode {
        /** No user is connected; the message waits in ResendManager. */
        NOT_CONNECTED,
        /** Missing target, type or content. */
        PARAMETER_ERROR,
        /** The content class was not registered through RongIM.registerMessageType. */
        MESSAGE_TYPE_NOT_REGISTERED
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);
    }

    public interface DestructCountDownTimerListener {
        /** untilFinished: seconds left. */
        void onTick(long untilFinished, String messageUId);

        void onStop(String messageUId);
    }
}

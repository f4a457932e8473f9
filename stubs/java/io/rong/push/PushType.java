// Stands in for the push library's channel type (io.rong.push.PushType).
package io.rong.push;

public enum PushType {
    /** Delivered on this device by a local broadcast. */
    LOCAL
}

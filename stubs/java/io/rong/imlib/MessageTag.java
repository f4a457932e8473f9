// Stands in for the IM library's message type annotation (io.rong.imlib.MessageTag).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Counted as unread when received. */
    int ISCOUNTED = 1 << 1;
    /** Kept in the local message store. */
    int ISPERSISTED = 1;

    String value();

    int flag() default ISPERSISTED;
}

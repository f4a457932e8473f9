// Stands in for the IM kit's message provider annotation (io.rong.imkit.model.ProviderTag).
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    /** The content type the provider draws. */
    Class<? extends MessageContent> messageContent();

    /** Show a spinner beside the message while it is sending. */
    boolean showProgress() default true;

    boolean showReadState() default false;
}

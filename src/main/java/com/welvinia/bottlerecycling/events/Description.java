/*
 * Runtime-retained annotation holding one string, empty when not given.
 */
package com.welvinia.bottlerecycling.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Description
{
    String value() default "";
}

package com.welvinia.bottlerecycling.lib.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The name under which a method is looked up. RUNTIME retention lets it be read reflectively.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Lookup
{
    String name();
}

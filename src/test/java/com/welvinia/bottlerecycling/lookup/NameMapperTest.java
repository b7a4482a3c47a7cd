/*
 * Checks that each NameMapper lookup returns the name passed in unchanged: an array class
 * descriptor, a method name with its parameter types, and a member name.
 */
package com.welvinia.bottlerecycling.lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NameMapperTest {

    @Test
    void withoutItsHiddenTableEveryCallReturnsItsInput() {
        assertEquals("[Lcom.example.Foo;", NameMapper.mapName("[Lcom.example.Foo;"));
        assertEquals("run", NameMapper.mapMethodName("run", String.class, new Class[]{int.class}));
        assertEquals("value", NameMapper.mapMemberName(String.class, "value"));
    }
}

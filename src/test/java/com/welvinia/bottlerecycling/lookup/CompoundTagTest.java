/*
 * Tests that CompoundTag hands each entry back only through the getter of its own type, and that
 * remove deletes a key.
 */
package com.welvinia.bottlerecycling.lookup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class CompoundTagTest {

    @Test
    void anEntryComesBackUnderItsOwnTypeAndAnyOtherReadGivesTheDefault() {
        CompoundTag tag = new CompoundTag();
        tag.setInt("count", 3);
        tag.setString("name", "bottle");
        assertEquals(3, tag.getInt("count"));
        assertEquals("bottle", tag.getString("name"));
        // The key holds a string, so reading it as an int gives 0 without throwing; the int read
        // as a string gives null.
        assertEquals(0, tag.getInt("name"));
        assertNull(tag.getString("count"));
        assertNull(tag.getCompound("missing"));
        assertArrayEquals(new int[0], tag.getIntArray("missing"));
        tag.remove("count");
        assertFalse(tag.hasKey("count"));
    }
}

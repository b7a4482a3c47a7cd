/*
 * Checks findMethods against this class's own methods: for the arguments null and "a", only the
 * static method whose first parameter is an object matches.
 */
package com.welvinia.bottlerecycling.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class PlayerHandleBridgeTest {

    static String wanted(Class<?> owner, String name) {
        return name;
    }

    /**
     * Static, but a null argument can't fill an int parameter, so it is left out.
     */
    static String primitive(int owner, String name) {
        return name;
    }

    /**
     * Takes the same arguments but is not static, so it is left out.
     */
    String instance(Class<?> owner, String name) {
        return name;
    }

    @Test
    void findsTheStaticMethodsThatTakeTheArguments() {
        List<String> found = PlayerHandleBridge.findMethods(PlayerHandleBridgeTest.class, new Object[]{null, "a"}, false)
                .stream().map(Method::getName).collect(Collectors.toList());
        assertEquals(List.of("wanted"), found);
    }

    @Test
    void theMessageManagersCheckFindsNoMethodOnTheBridge() {
        // No static method of the bridge takes four parameters, so nothing matches.
        assertTrue(PlayerHandleBridge.findMethods(PlayerHandleBridge.class,
                new Object[]{null, "", "", new String[8]}, false).isEmpty());
    }
}

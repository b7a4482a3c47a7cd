package com.welvinia.bottlerecycling.compat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

public class PlayerHandleBridge {

    /**
     * The static methods that the owner declares and that take the given arguments: as many
     * parameters, each argument null (for an object parameter) or of its parameter's type. With
     * publicOnly, the public ones alone.
     */
    public static Set<Method> findMethods(Class<?> owner, Object[] args, boolean publicOnly) {
        Set<Method> found = new LinkedHashSet<>();
        for (Method method : owner.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            if (Modifier.isStatic(modifiers) && (!publicOnly || Modifier.isPublic(modifiers))
                    && accepts(method.getParameterTypes(), args)) {
                found.add(method);
            }
        }
        return found;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = MethodType.methodType(types[i]).wrap().returnType();
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * A reader of the owner's resource at the URL, or null when it has none.
     */
    public static BufferedReader openResource(Class<?> owner, URL resource) throws IOException {
        return resource == null ? null
                : new BufferedReader(new InputStreamReader(resource.openStream(), StandardCharsets.UTF_8));
    }
}

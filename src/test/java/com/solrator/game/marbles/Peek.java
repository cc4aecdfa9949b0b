package com.solrator.game.marbles;

import java.lang.reflect.Field;

/** Reads a private field of the game's objects for a test's assertions or set-up. */
public final class Peek {
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

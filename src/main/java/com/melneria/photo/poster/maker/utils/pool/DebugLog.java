package com.melneria.photo.poster.maker.utils.pool;

/** A class with no-op debug logging operation. */
public final class DebugLog {
    /**
     * Every overload does nothing, so a call costs only evaluating its arguments.
     */
    public static void log() {
    }

    public static void log(String str, Object a) {
    }

    public static void log(String str) {
    }

    public static void log(String str, Object a, Object b, Object c) {
    }
}

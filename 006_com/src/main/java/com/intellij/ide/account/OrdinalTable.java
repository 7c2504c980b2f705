package com.intellij.ide.account;

import java.lang.reflect.InvocationTargetException;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

@SuppressWarnings("unused")
class OrdinalTable {
    // Maps the ordinals of NotificationType2 constants to case indices.
    static final int[] ordinalIndex;

    static {
        Object[] val;
        long v = 41179494502021L;
        try {
            val = ReflectionHelper.noArgs();
            NotificationType2[] values;
            try {
                values = (NotificationType2[]) ReflectionHelper.method(5371436938784151277L, v).invoke(null, val);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ordinalIndex = new int[values.length];
            try {
                ((int[]) ReflectionHelper.field(5371497090977594038L, v).get(null))[((NotificationType2) ReflectionHelper.field(5722463304427077084L, v).get(null)).ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ((int[]) ReflectionHelper.field(5371497090977594038L, v).get(null))[((NotificationType2) ReflectionHelper.field(5722397691631393882L, v).get(null)).ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                ((int[]) ReflectionHelper.field(5371497090977594038L, v).get(null))[((NotificationType2) ReflectionHelper.field(5722881620590478501L, v).get(null)).ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

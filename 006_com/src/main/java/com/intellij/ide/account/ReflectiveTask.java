package com.intellij.ide.account;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

class ReflectiveTask implements Runnable {
    @Override
    public void run() {
        try {
            long v = 96580944393754L;
            Object[] o = ReflectionHelper.args(-1);
            Method method = ReflectionHelper.method(-619560081885122548L, v);
            try {
                method.invoke(null, o);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

/*
 * A record holding one nullable value whose accessor reads the component through a reflectively
 * resolved field instead of returning it directly. Reflection failures escape unchecked, and the
 * result is cast without a check.
 */
package com.intellij.ide.remote.proxy;

import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

record ValueHolder<T>(@Nullable T value) {
    @Nullable
    public T value() {
        try {
            return (T) ReflectionHelper.field(2740506394947869654L, 17236624549032L).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Holds an asynchronous action with two display names and serves them through RoleEntry, reading
 * its own state by reflection rather than through the fields directly. load reads a field of this
 * object, invokes a no-argument method on it and returns the result as the completion stage.
 * getName and getLoadingName each return a string field looked up with the caller's cacheKey, and
 * the constructor only stores its arguments.
 */
package com.intellij.ide.remote.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

class AsyncLoader implements RoleEntry {

    @Override
    public CompletionStage<Void> load() {
        try {
            long key = 116950157482722L;
            Object supplier = ReflectionHelper.field(-2762645648261082301L, key).get(this);
            Object[] arguments = ReflectionHelper.emptyArgs();
            Method method = ReflectionHelper.method(-2626210741333943354L, key);
            Object stage;
            try {
                stage = method.invoke(supplier, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The cast is unchecked. A result that is not a stage fails here with
            // ClassCastException, which is rethrown unchecked, while null passes through.
            return (CompletionStage<Void>) stage;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    @Override
    public String getName(long cacheKey) {
        try {
            // The caller's cacheKey takes part in resolving the field, whereas load uses a fixed
            // key.
            return (String) ReflectionHelper.field(-7841722282689739121L, cacheKey).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    @Override
    public String getLoadingName(long cacheKey) {
        try {
            return (String) ReflectionHelper.field(5993318935799973749L, cacheKey).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    final Supplier<CompletionStage<Void>> action;
    final String name;
    final String loadingName;

    AsyncLoader(Supplier<CompletionStage<Void>> action,
                String name,
                String loadingName) {
        super();
        this.action = action;
        this.name = name;
        this.loadingName = loadingName;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

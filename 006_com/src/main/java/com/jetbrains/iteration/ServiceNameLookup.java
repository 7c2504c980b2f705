/*
 * Forwards each static lookup to a method that MethodRegistry resolves from a fixed id and the
 * caller's key. Each lookup passes that method a reference to one of this class's name accessors,
 * together with the key XORed with a constant specific to that lookup. The resolved method is
 * invoked statically, an InvocationTargetException is unwrapped to its cause, and any throwable
 * escapes unchecked through sneakyThrow. Subclasses must supply primaryName, while the other
 * accessors return null unless overridden. findProvider shows how such an accessor is applied to a
 * provider obtained through ServiceLoader.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.MethodRegistry;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.function.Function;

/**
 * Service type loaded by findProvider: a provider must implement primaryName and may override any
 * of the accessors that return null here.
 */
public abstract class ServiceNameLookup {

    public abstract String primaryName();

    /**
     * The key is used twice: unchanged to pick the target in resolve, and XORed with
     * 0x63afc4d1174aL as the second packed argument; the other lookups follow the same shape with
     * their own constants.
     */
    public static String lookupPrimary(long key) {
        try {
            Object[] args = MethodRegistry.packArgs(
                    (Function<ServiceNameLookup, String>) ServiceNameLookup::primaryName,
                    key ^ 0x63afc4d1174aL);
            Method method = MethodRegistry.resolve(-4386084795257138991L, key);
            try {
                // The target is static, so the receiver is null; its result is cast straight to
                // String, so a target returning another type throws ClassCastException here, which
                // the outer catch rethrows like any other throwable.
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Rethrowing the cause lets the caller see the target's own exception type rather
                // than the reflection wrapper.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // The throwable leaves unchanged and undeclared, so checked exceptions reach callers
            // even though this signature declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Default is null; lookupWithFlags passes a reference to this accessor.
     */
    public String primaryAlias() {
        return null;
    }

    /**
     * The three parts are packed into one long before use, the same layout that
     * SignatureVerifier.open splits its packed key into.
     */
    public static String lookupWithFlags(short keyHigh, char keyMiddle, int keyLow) {
        try {
            // Shifting the sign-extended short left by 48 leaves exactly its 16 bits in positions
            // 48–63; the extension bits fall off the top.
            long high = (long) keyHigh << 48;
            long key = high;
            // Shifting left by 48 then unsigned right by 16 places the char's 16 bits at positions
            // 32–47 with zeros on both sides.
            long middle = (long) keyMiddle << 48 >>> 16;
            key |= middle;
            // The round trip through << 32 >>> 32 drops the int's sign extension, so a negative
            // keyLow fills only bits 0–31. Example: keyHigh 1, keyMiddle 2, keyLow 3 give
            // 0x0001000200000003.
            long low = (long) keyLow << 32 >>> 32;
            key |= low;
            Object[] args = MethodRegistry.packArgs(
                    (Function<ServiceNameLookup, String>) ServiceNameLookup::primaryAlias,
                    key ^ 0x24bdb86b3e05L);
            Method method = MethodRegistry.resolve(-1554243182117586530L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String aliasOne() {
        return null;
    }

    public static String lookupAlias(long key) {
        try {
            Object[] args = MethodRegistry.packArgs(
                    (Function<ServiceNameLookup, String>) ServiceNameLookup::aliasOne,
                    key ^ 0x2797b1541b65L);
            Method method = MethodRegistry.resolve(-3526816425761972994L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String aliasTwo() {
        return null;
    }

    public static String lookupSecondary(long key) {
        try {
            Object[] args = MethodRegistry.packArgs(
                    (Function<ServiceNameLookup, String>) ServiceNameLookup::aliasTwo,
                    key ^ 0x55fd2638e2ccL);
            Method method = MethodRegistry.resolve(3938197003298481495L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String defaultName() {
        return null;
    }

    public static String lookupDefault(long key) {
        try {
            Object[] args = MethodRegistry.packArgs(
                    (Function<ServiceNameLookup, String>) ServiceNameLookup::defaultName,
                    key ^ 0x3b33ca40271aL);
            Method method = MethodRegistry.resolve(-904898611070508927L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String fallbackName() {
        return null;
    }

    public static String lookupTertiary(long key) {
        try {
            Object[] args = MethodRegistry.packArgs(
                    (Function<ServiceNameLookup, String>) ServiceNameLookup::fallbackName,
                    key ^ 0x30fd55036effL);
            Method method = MethodRegistry.resolve(-5002324566439712412L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String tertiaryName() {
        return null;
    }

    public static String lookupFallback(long key) {
        try {
            Object[] args = MethodRegistry.packArgs(
                    (Function<ServiceNameLookup, String>) ServiceNameLookup::tertiaryName,
                    key ^ 0x21acf8bd0e56L);
            Method method = MethodRegistry.resolve(-2720951397522028083L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Applies the function to the first provider found on the class path, else in the module layer.
    private static String findProvider(Function<ServiceNameLookup, String> function, long key) {
        Class type = ServiceNameLookup.class;
        Iterator iterator = ServiceLoader.load(type).iterator();
        Object provider = iterator;
        // The provider search happens only for a positive key; a provider on the class path is
        // preferred over one in the module layer.
        if (key > 0L) {
            if (!((Iterator) provider).hasNext()) {
                // Module.getLayer returns null for a class in an unnamed module, in which case no
                // layer search is possible and null is returned.
                ModuleLayer layer = type.getModule().getLayer();
                ModuleLayer searchLayer = layer;
                if (key > 0L) {
                    if (searchLayer == null) {
                        return null;
                    }
                    searchLayer = layer;
                }
                // ServiceLoader.load with a layer searches that layer and its parent layers.
                Iterator layerIterator = ServiceLoader.load(searchLayer, type).iterator();
                Object layerProvider = layerIterator;
                if (key > 0L) {
                    if (!((Iterator) layerProvider).hasNext()) {
                        return null;
                    }
                    // Only the first provider found is used; any further providers are ignored.
                    layerProvider = layerIterator.next();
                }
                return function.apply((ServiceNameLookup) layerProvider);
            }
            provider = iterator.next();
        }
        return function.apply((ServiceNameLookup) provider);
    }

    /**
     * The cast to T is unchecked and erased, so any throwable gets out undeclared; the
     * RuntimeException return type lets callers write throw sneakyThrow(...) so their method still
     * ends in a throw, though nothing is ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package com.intellij.ide.account;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import com.intellij.ide.placeholder.TextProvider;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

@SuppressWarnings("rawtypes")
public final class ModelHolder {
    private final TextProvider owner;
    private final List<String> items;
    private final AccessMode settings;

    public ModelHolder(TextProvider owner, long v) throws IllegalAccessException {
        this(v ^ 0x2887fcbb963cL, owner, (AccessMode) ReflectionHelper.field(-7131287480430030436L, v).get(null), Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    public ModelHolder(long v, TextProvider owner, AccessMode settings, List items) {
        try {
            this.owner = owner;
            this.settings = settings;
            Object[] args = ReflectionHelper.args(items);
            Method method = ReflectionHelper.method(795845466880522731L, v);
            try {
                this.items = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public TextProvider getOwner(short high, char mid, int low) {
        try {
            return  (TextProvider) ReflectionHelper.field(-3857967960902894281L, (long)high << 48 | (long)mid << 48 >>> 16 | (long)low << 32 >>> 32).get(this);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public AccessMode getSettings(short high, char mid, int low) {
        try {
            return (AccessMode) ReflectionHelper.field(4747934322471057903L, (long)high << 48 | (long)mid << 48 >>> 16 | (long)low << 32 >>> 32).get(this);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public List getItems(long v) {
        try {
            return (List) ReflectionHelper.field(-4396308278782082762L, v).get(this);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

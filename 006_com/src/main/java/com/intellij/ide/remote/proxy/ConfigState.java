/*
 * Builds a remote model proxy whose constructor sets two boolean properties on itself. It first
 * hands the superclass an OptionsSource read from a static field, along with a derived key. It
 * then sets one property to false and another to a flag that a static method computes from the
 * three parts of a packed key. Both writes go through the same reflectively resolved setter with
 * the same setKey. The nine static constants are typed keys: one for an OptionValue, six for
 * OptionRow values and two for booleans.
 */
package com.intellij.ide.remote.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.intellij.ide.placeholder.OptionsSource;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

public class ConfigState extends RemoteModelProxy {

    public static final ResourceStrings<OptionValue>  handler  = new ResourceStrings<>();
    public static final ResourceStrings<OptionRow>    session  = new ResourceStrings<>();
    public static final ResourceStrings<OptionRow> source = new ResourceStrings<>();
    public static final ResourceStrings<OptionRow>   listener = new ResourceStrings<>();
    public static final ResourceStrings<OptionRow>  factory  = new ResourceStrings<>();
    public static final ResourceStrings<OptionRow>  result   = new ResourceStrings<>();
    public static final ResourceStrings<OptionRow>  provider = new ResourceStrings<>();
    public static final ResourceStrings<Boolean>      enabled  = new ResourceStrings<>();
    public static final ResourceStrings<Boolean>      visible  = new ResourceStrings<>();

    public ConfigState() throws IllegalAccessException {
        // The argument to super has to be computed inline because no statement may come before the
        // super call, so the key expression is repeated here.
        super((OptionsSource) ReflectionHelper.field(-2147524518265737696L, 73794575851643L).get(null), 73794575851643L ^ 0xce4c3b63448L);
        long key = 73794575851643L;
        long superKey = key ^ 0xce4c3b63448L;
        long setKey = key ^ 0x6555ffcd16fL;
        long packedKey = key ^ 0x6be4f6b25a14L;
        // The packed key is split into short, char and int parts.
        int keyHigh = (int) (packedKey >>> 48);
        int keyMiddle = (int) (packedKey << 16 >>> 48);
        int keyLow = (int) (packedKey << 32 >>> 32);
        try {
            Object[] handlerArgs = ReflectionHelper.args(ReflectionHelper.field(-2130341031735222193L,
                    key).get(null), Boolean.valueOf(false), setKey);
            Method setMethod = ReflectionHelper.method(-2197497542383860562L, key);
            try {
                // This write runs before the flag is computed, so if that computation throws, the
                // first property already holds false.
                setMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object property = ReflectionHelper.field(-2130780220534377461L, key).get(null);
            Object[] flagArgs = ReflectionHelper.args((short) keyHigh, (char) keyMiddle, keyLow);
            Method flagMethod = ReflectionHelper.method(-2130605662597568854L, key);
            boolean flag;
            try {
                // A null result would throw NullPointerException during unboxing, and like any
                // other failure it is rethrown unchecked from the constructor.
                flag = (Boolean) flagMethod.invoke(null, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] propertyArgs = ReflectionHelper.args(property, Boolean.valueOf(flag), setKey);
            Method propertySetMethod = ReflectionHelper.method(-2197497542383860562L, key);
            try {
                propertySetMethod.invoke(this, propertyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Pairs a boolean flag with an optional BigInteger, built by private factories in three shapes:
 * unset (false, no value), with a value (true, value) and flagged (true, no value). Each factory
 * XORs its argument with its own constant and passes the result to the constructor. The
 * constructor uses that result as the seed for the field lookups that store the flag and the
 * value. The package-level creators invoke a looked-up static method reflectively and cast its
 * result, and isFlag reads the flag back through a packed key.
 */
package com.jetbrains.signing.keys;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

public class FlaggedBigInteger {
    private static String[] strings;
    static {
        if ((getStrings()) == null) {
            // strings has no initializer, so this check succeeds when the class loads and a
            // three-slot array is created.
            setStrings (new String[3]);
        }
    }


    private static FlaggedBigInteger createUnset(long param) throws IllegalAccessException {
        return new FlaggedBigInteger(param ^ 0x13571239ccb3L, false, null);
    }

    private static FlaggedBigInteger createWithValue(BigInteger value, long param) throws IllegalAccessException {
        return new FlaggedBigInteger(param ^ 0x50ccb7c351e8L, true, value);
    }

    private static FlaggedBigInteger createFlagged(long param) throws IllegalAccessException {
        return new FlaggedBigInteger(param ^ 0x38c614c000c7L, true, null);
    }

    private FlaggedBigInteger(long param, boolean flag, BigInteger val) throws IllegalAccessException {
        ReflectionHelper.findField(-4592141842389866927L, param).setBoolean(this, flag);
        ReflectionHelper.findField(-4592089569994052671L, param).set(this, val);
    }

    private BigInteger value;
    private boolean flag;

    public boolean isFlag(short keyHigh, char keyMiddle, int keyLow) throws IllegalAccessException {
        // Packs the three parts into a single 64-bit key
        return ReflectionHelper.findField(4224110777654910091L, (((long) keyHigh << 48) | ((long) keyMiddle << 48) >>> 16 | ((long) keyLow << 32) >>> 32)).getBoolean(this);
    }

    static FlaggedBigInteger createBlank() throws Throwable {
        long seed1 = 114820124821829L;
        Object[] args = ReflectionHelper.packArgs(seed1 ^ 0x5cf3533dc096L);
        Method method = ReflectionHelper.findMethod(-3719826719637204578L, seed1);
        try {
            return (FlaggedBigInteger) method.invoke(null, args);
        }
        catch (InvocationTargetException exception) {
            // Unwraps the reflective wrapper so callers of createBlank see the invoked method's
            // own exception.
            throw exception.getTargetException();
        }
    }

    static FlaggedBigInteger ofValue(BigInteger paramBigInteger) throws Throwable {
        long seed1 = 27974114867522L;
        Object[] args = ReflectionHelper.packArgs(paramBigInteger, seed1 ^ 0x6e74692a6dcaL);
        Method method = ReflectionHelper.findMethod(-260071478084506047L, seed1);
        try {
            return (FlaggedBigInteger) method.invoke(null, args);
        }
        catch (InvocationTargetException exception) {
            throw exception.getTargetException();
        }
    }

    static FlaggedBigInteger createMarked() throws Throwable {
        long seed1 = 119785871983336L;
        Object[] args = ReflectionHelper.packArgs(seed1 ^ 0x73fe235d874fL);
        Method method = ReflectionHelper.findMethod(5174113044366737907L, seed1);
        try {
            return (FlaggedBigInteger) method.invoke(null, args);
        }
        catch (InvocationTargetException exception) {
            throw exception.getTargetException();
        }
    }

    public static void setStrings(String[] strings) {
        FlaggedBigInteger.strings = strings;
    }

    public static String[] getStrings() {
        return strings;
    }
}

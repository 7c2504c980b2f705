/*
 * Reads named settings and turns them into booleans, ints or strings, reaching every reader and
 * parser through methods and fields that ReflectionHelper resolves from a numeric id and the
 * caller's callKey. Each public reader XORs callKey with a constant to make a separate key for
 * each step. It passes one such key, split into short, char and int parts, to a raw read, then
 * hands the result to a parse step. readString rejoins those three parts into one long, so the
 * split and the rejoin must stay in step. Reflective failures are unwrapped, so callers see the
 * exception the invoked method threw.
 */
package com.jetbrains.iteration.internal.crypto.util.math;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessControlException;
import java.util.Map;
import com.intellij.ide.account.ControlFlags;

public class ConfigValueReader {
    /**
     * Holds one object per thread, each thread seeing only what it set; the raw type means readers
     * must cast what they get.
     */
    private static final ThreadLocal threadLocalCache = new ThreadLocal();

    // Reads the raw value and checks it, both through reflectively resolved methods.
    public static boolean isEnabled(long callKey, String keyStr) throws Throwable {
        long readKey = callKey ^ 0x48c952ee6ffdL;
        // Splits readKey into its top 16 bits, bits 32 to 47, and its low 32 bits; readKey
        // 0x0001000200000003 gives keyHigh 1, keyMid 2 and keyLow 3.
        int keyHigh = (int) (readKey >>> 48);
        int keyMid = (int) (readKey << 16 >>> 48);
        int keyLow = (int) (readKey << 32 >>> 32);
        // The parse step gets its own key, made from the same callKey with a different constant.
        long parseKey = callKey ^ 0x2a7f04f3e040L;
        try {
            // The short and char casts keep exactly 16 bits each, which is why the upper parts
            // were cut to 16 bits above.
            Object[] readArgs = ReflectionHelper.argsWithKeyParts(keyStr, (short) keyHigh, (char) keyMid, keyLow);
            Method read = ReflectionHelper.findMethod(-6781998163323474171L, callKey);
            Object value;
            try {
                // A null receiver works only because the resolved method is static; an instance
                // method would throw NullPointerException.
                value = read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                // Rethrows the cause itself rather than the reflection wrapper, so callers can
                // catch the real exception type.
                throw e.getTargetException();
            }
            Object[] parseArgs = ReflectionHelper.argsWithTrailingKey(value, parseKey);
            Method parse = ReflectionHelper.findMethod(-6778373471453518111L, callKey);
            try {
                return (Boolean) parse.invoke(null, parseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (AccessControlException e) {
            return false;
        }
    }

    /**
     * Works like isEnabled but picks one of two parse methods by defaultValue, each with its own
     * key and argument order. ControlFlags.current() is taken before any lookup.
     */
    public static boolean isEnabledWithDefault(long callKey, String keyStr, boolean defaultValue) throws Throwable {
        long readKey = callKey ^ 0x1a69dfa3dce8L;
        int keyHigh = (int) (readKey >>> 48);
        int keyMid = (int) (readKey << 16 >>> 48);
        int keyLow = (int) (readKey << 32 >>> 32);
        long defaultTrueKey = callKey ^ 0x78df89be5355L;
        long defaultFalseKey = callKey ^ 0x6ada1f51119eL;
        String[] flags = ControlFlags.current();

        try {
            Object[] readArgs = ReflectionHelper.argsWithKeyParts(keyStr, (short) keyHigh, (char) keyMid, keyLow);
            Method read = ReflectionHelper.findMethod(1365947737082502160L, callKey);
            String value;
            try {
                value = (String) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The read above has already run, so its exceptions surface even when parsing is
            // skipped and defaultValue is returned.
            if (flags == null) {
                return defaultValue;
            }
            if (defaultValue) {
                // With a true default the value goes first and the key last.
                Object[] parseArgs = ReflectionHelper.argsWithTrailingKey(value, defaultTrueKey);
                Method parse = ReflectionHelper.findMethod(1367743662218892788L, callKey);
                try {
                    return (Boolean) parse.invoke(null, parseArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // With a false default the key leads and the value follows.
            Object[] parseArgs = ReflectionHelper.argsWithLeadingKey(defaultFalseKey, value);
            Method parse = ReflectionHelper.findMethod(1367758303420702817L, callKey);
            try {
                return (Boolean) parse.invoke(null, parseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (AccessControlException e) {
            return false;
        }
    }

    /**
     * Reads the setting's text and parses it as a decimal int; unlike the boolean readers it does
     * not catch AccessControlException, so that exception reaches the caller.
     */
    public static int readInt(String key, long callKey, int defaultValue) throws Throwable {
        long readKey = callKey ^ 0x59c160eb9777L;
        int keyHigh = (int) (readKey >>> 48);
        int keyMid = (int) (readKey << 16 >>> 48);
        int keyLow = (int) (readKey << 32 >>> 32);
        String[] flags = ControlFlags.current();
        Object[] readArgs = ReflectionHelper.argsWithKeyParts(key, (short) keyHigh, (char) keyMid, keyLow);
        Method read = ReflectionHelper.findMethod(6443403749976528783L, callKey);
        String value;
        try {
            value = (String) read.invoke(null, readArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // The default is used only when flags exist and nothing was stored. When flags are null, a
        // missing value reaches Integer.parseInt, which throws NumberFormatException for null, as
        // it does for text such as "12a".
        if (flags != null && value == null) {
            return defaultValue;
        }
        return Integer.parseInt(value);
    }

    /**
     * Receives the key as short, char and int, the same shape argsWithKeyParts produces; the
     * parts' signs also decide which lookups run.
     */
    public static String readString(String key, short keyHigh, char keyMid, int keyLow) throws Throwable {
        // The short fills the top 16 bits, the unsigned char lands in bits 32 to 47, and <<32
        // >>>32 keeps the int's low 32 bits without sign extension; parts 1, 2 and 3 rejoin to
        // 0x0001000200000003.
        long callKey = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        String inMap;
        try {
            // First lookup, given a LookupKey that wraps the name.
            inMap = (String) ReflectionHelper.findMethod(-3597330377766188249L, callKey)
                .invoke(null, ReflectionHelper.argsOf(new LookupKey(key)));
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object cached = inMap;
        // A negative keyLow gives the first lookup priority: a hit returns at once, and a miss
        // goes on to the per-thread map.
        if (keyLow < 0) {
            if (inMap != null) {
                return inMap;
            }
            // get(null) reads a static field; its ThreadLocal value for the current thread is then
            // used as a map from names to strings.
            cached = ((ThreadLocal) ReflectionHelper.findField(-3597312146958054222L, callKey)
                .get(null)).get();
        }
        Map cache = (Map) cached;
        Object result = cache;
        // With a positive keyMid the thread map is checked next. A negative keyHigh returns the
        // map's answer even if it is null, while otherwise a null entry goes on to the last
        // lookup.
        if (keyMid > 0) {
            if (cache != null) {
                String inThreadLocal = (String) cache.get(key);
                if (keyHigh < 0 || inThreadLocal != null) {
                    return inThreadLocal;
                }
            }

            try {
                // The same lookup method runs again, this time given a FallbackLookupKey for the
                // name.
                result = ReflectionHelper.findMethod(-3597330377766188249L, callKey)
                    .invoke(null, ReflectionHelper.argsOf(new FallbackLookupKey(key)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        return (String) result;
    }

    // Compares the value letter by letter with "false", accepting either case per letter.
    private static boolean parseFalse(long callKey, String value) {
        // With callKey > 0 and non-null flags, null is rejected and the length must be 5 before
        // any letter is read.
        String[] flags = ControlFlags.current();
        if (callKey > 0L && flags != null && value == null) {
            return false;
        }
        int actual = value.length();
        int expected = 5;
        if (callKey > 0L && flags != null) {
            if (actual != expected) {
                return false;
            }
            actual = value.charAt(0);
            expected = 102;
        }
        // actual and expected carry the pending comparison from block to block. On a lowercase
        // match a block moves to the next letter; otherwise it rechecks the same position against
        // the uppercase letter and returns false if that differs too. For "FaLsE", 'F' and 'L'
        // pass on the uppercase retry, while 'a' and 's' match directly.
        if (flags != null) {
            if (actual == expected) {
                actual = value.charAt(1);
                expected = 97;
            } else {
                actual = value.charAt(0);
                expected = 70;
                if (callKey > 0L) {
                    if (actual != expected) {
                        return false;
                    }
                    actual = value.charAt(1);
                    expected = 97;
                }
            }
        }
        if (flags != null) {
            if (actual == expected) {
                actual = value.charAt(2);
                expected = 108;
            } else {
                actual = value.charAt(1);
                expected = 65;
                if (callKey >= 0L) {
                    if (actual != expected) {
                        return false;
                    }
                    actual = value.charAt(2);
                    expected = 108;
                }
            }
        }
        if (flags != null) {
            if (actual == expected) {
                actual = value.charAt(3);
                expected = 115;
            } else {
                actual = value.charAt(2);
                expected = 76;
                if (callKey >= 0L) {
                    if (actual != expected) {
                        return false;
                    }
                    actual = value.charAt(3);
                    expected = 115;
                }
            }
        }
        if (flags != null) {
            if (actual == expected) {
                actual = value.charAt(4);
                expected = 101;
            } else {
                actual = value.charAt(3);
                expected = 83;
                if (callKey > 0L) {
                    if (actual != expected) {
                        return false;
                    }
                    actual = value.charAt(4);
                    expected = 101;
                }
            }
        }
        // The fifth letter is decided here: a lowercase match returns true, and with non-null
        // flags only an uppercase 'E' is accepted besides it.
        if (actual == expected) {
            return true;
        }
        actual = value.charAt(4);
        if (flags == null) {
            return (actual & 1) != 0;
        }
        return actual == 69;
    }

    // Compares the value letter by letter with "true", accepting either case per letter.
    private static boolean parseTrue(String value, long callKey) {
        // With a positive callKey, null and any length other than 4 are rejected.
        if (callKey >= 0L && value == null) {
            return false;
        }
        int actual = value.length();
        int expected = 4;
        if (callKey >= 0L) {
            if (actual != expected) {
                return false;
            }
            actual = value.charAt(0);
            expected = 116;
        }
        // Each block accepts the lowercase letter held in actual or the uppercase letter at the
        // same position. "TrUe" passes; "tru" fails earlier on length.
        if (callKey >= 0L) {
            if (actual != expected && value.charAt(0) != 'T') {
                return false;
            }
            actual = value.charAt(1);
            expected = 114;
        }
        if (callKey > 0L) {
            if (actual != expected && value.charAt(1) != 'R') {
                return false;
            }
            actual = value.charAt(2);
            expected = 117;
        }
        if (callKey >= 0L) {
            if (actual != expected && value.charAt(2) != 'U') {
                return false;
            }
            actual = value.charAt(3);
            if (callKey <= 0L) {
                return (actual & 1) != 0;
            }
            expected = 101;
        }
        // The last letter passes as 'e' or 'E'.
        return actual == expected || value.charAt(3) == 'E';
    }
}

/*
 * Abstract base whose concrete C(long) and Z(long, String) compute no text themselves. Each packs
 * its arguments with l.a, looks up a Method through l.d and invokes it on this instance, so the
 * result comes from a method chosen at run time. A static initializer XOR-transforms a character
 * literal once and interns it into a, which R returns. Exceptions from a reflected call are
 * unwrapped and rethrown unchecked.
 */
package com.intellij.ide.Z.m;

import com.jetbrains.codeWithMe.model.l;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Ch {
    /**
     * Assigned once in the static initializer and shared by all instances; R is its only reader
     * here.
     */
    private static final String a;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // strings of at most one character get their first character decoded before the length check
        boolean decode = length <= 1;
        // The loop alternates between transforming the character at index and checking the bound;
        // for a literal of two or more characters the bound is checked before each character is
        // transformed.
        while (true) {
            if (decode) {
                int mask;
                // The mask repeats every seven positions; position 8, for example, falls on case 1
                // and uses 117.
                switch (index % 7) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 117;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 57;
                        break;
                    case 4:
                        mask = 29;
                        break;
                    case 5:
                        mask = 69;
                        break;
                    default:
                        mask = 27;
                        break;
                }
                // Each character is XORed with 77 ^ mask, so position 8 is XORed with 77 ^ 117 =
                // 56.
                chars[index] = (char) (chars[index] ^ (77 ^ mask));
                index++;
                decode = false;
                continue;
            }
            if (length <= index) {
                break;
            }
            decode = true;
        }
        a = new String(chars).intern();
    }

    public abstract String G(long key);

    // resolved and invoked through the reflection table in l
    public String C(long key) {
        try {
            // l.a receives the key XORed with a fixed constant, while l.d below receives the
            // unaltered key together with its own lookup id.
            Object[] args = l.a(key ^ 0x3a2b4c0550ccL);
            Method method = l.d(1715117324899454056L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                // Unwrapping surfaces the exception raised inside the invoked method rather than
                // the reflection wrapper, and the outer catch passes it on unchanged.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public abstract String C(String str, long key);

    // resolved and invoked through the reflection table in l
    public String Z(long key, String str) {
        try {
            Object[] args = l.a(str, key ^ 0x6d8d1b66c8dcL);
            Method method = l.d(304321691568526328L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String R(short high, char middle, int low) {
        // the packed key is not used; the decoded text is returned as is
        long packed = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
        return a;
    }

    public abstract String C(@Nullable String str, @NotNull String str2, @Nullable long key, @Nullable String str3);

    public abstract String Z();

    public abstract String m();

    /**
     * The cast to the inferred type parameter lets any Throwable, checked ones included, leave
     * methods with no throws clause; the return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

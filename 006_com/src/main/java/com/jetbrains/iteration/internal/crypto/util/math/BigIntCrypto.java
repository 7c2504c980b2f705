/*
 * Provides BigInteger helpers in which most operations are looked up by numeric id through
 * ReflectionHelper.findMethod or findField and then run through invoke, so what each step computes
 * depends on what those ids resolve to at runtime. The static initializer fills the string table
 * first and only then builds the shared constants, because decodeString reads that table. Each
 * public method receives or packs a long key, derives per-call keys from it by XOR with fixed
 * masks, and branches on the key's sign and on whether FlowGuard.flags() returned null. Any
 * failure, checked or not, leaves through invoke and rethrow without being wrapped.
 */
package com.jetbrains.iteration.internal.crypto.util.math;

import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;
import com.jetbrains.iteration.FlowGuard;

/**
 * BigInteger helpers; every library call is dispatched reflectively through {@link ReflectionHelper}.
 */
public final class BigIntCrypto {

    /**
     * ZERO, ONE, TWO and THREE are each the result of the same static method id called with 0L,
     * 1L, 2L or 3L; they are built once in the static block and shared by all callers.
     */
    public static final BigInteger ZERO;
    public static final BigInteger ONE;
    public static final BigInteger TWO;
    private static final BigInteger THREE;
    /**
     * Parsed in base 16 from a decoded table string, so it can only be built after encodedStrings
     * has been assigned.
     */
    private static final BigInteger HEX_CONSTANT;
    /**
     * Obtained in two reflective steps: a static call with 743L, then a no-argument call on that
     * result whose Integer return is unboxed into this field.
     */
    private static final int BIT_LIMIT;
    /**
     * Holds the unmasked chunks produced by decodeChunk; decodeString copies an entry's chars
     * before working on them, so entries here are never altered.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings and indexed the same way; a null slot means that entry has
     * not been decoded yet.
     */
    private static final String[] decodedStrings;

    static {
        // Any Throwable from the table setup or the reflective calls leaves through rethrow;
        // thrown from a static initializer, a non-Error exception reaches the first user of the
        // class as ExceptionInInitializerError and the class cannot be initialized afterwards.
        try {
            // Fixed second argument to every findMethod call in this block; paired with one lookup
            // id it yields the method used for all four small constants and for limitValue.
            long key = 919175489339L;
            String[] table = new String[8];
            // Next free slot in table, shared by both blocks so the second block appends after the
            // first; table has eight slots, so the two blocks together can supply at most eight
            // chunks.
            int count = 0;

            // first block of the string table, chunks masked with 24
            String data = "";
            int dataLength = "".length();
            // Only the first chunk's length is fixed here; each later chunk length is read from
            // data as a single char.
            int chunkLength = 35;
            // Starting at -1 lets the increment at the top of the loop land on index 0 for the
            // first chunk and, on later passes, step over the length char that precedes each
            // chunk.
            int position = -1;
            do {
                position++;
                // With a first length of 35 the chunk spans [0, 35); position then becomes 35, the
                // char there gives the next length L, and the next pass reads [36, 36 + L).
                table[count++] = decodeChunk(data.substring(position, position + chunkLength), 24);
                position += chunkLength;
                // The loop ends once position passes the end of data, so the last chunk has no
                // trailing length char.
                if (position < dataLength) {
                    chunkLength = data.charAt(position);
                }
            } while (position < dataLength);

            // second block of the string table, chunks masked with 35
            data = "";
            dataLength = "".length();
            // The second block uses the same layout with its own first length and mask 35.
            chunkLength = 28;
            position = -1;
            do {
                position++;
                table[count++] = decodeChunk(data.substring(position, position + chunkLength), 35);
                position += chunkLength;
                if (position < dataLength) {
                    chunkLength = data.charAt(position);
                }
            } while (position < dataLength);

            // Must be assigned before the decodeString call that builds HEX_CONSTANT, because
            // decodeString reads this field.
            encodedStrings = table;
            // The cache has the same size as the table, so every slot index computed by
            // decodeString must fall in 0 to 7.
            decodedStrings = new String[8];

            // A null target is passed to Method.invoke, so the resolved method is called without a
            // receiver.
            ZERO = (BigInteger) invoke(null, ReflectionHelper.args(0L),
                    ReflectionHelper.findMethod(-2001623363115097547L, key));
            ONE = (BigInteger) invoke(null, ReflectionHelper.args(1L),
                    ReflectionHelper.findMethod(-2001623363115097547L, key));
            TWO = (BigInteger) invoke(null, ReflectionHelper.args(2L),
                    ReflectionHelper.findMethod(-2001623363115097547L, key));
            THREE = (BigInteger) invoke(null, ReflectionHelper.args(3L),
                    ReflectionHelper.findMethod(-2001623363115097547L, key));
            // Only the combination of the first argument with the key, masked to 16 bits, selects
            // the table entry; the second argument feeds the character keys.
            HEX_CONSTANT = new BigInteger(decodeString(-52428000 + -(char) -10434,
                    -52428000 + -(char) -11289, (int) key), 16);
            Object limitValue = invoke(null, ReflectionHelper.args(743L),
                    ReflectionHelper.findMethod(-2001623363115097547L, key));
            // Unboxing means a null return would throw NullPointerException inside the try and
            // leave through rethrow.
            BIT_LIMIT = (Integer) invoke(limitValue, ReflectionHelper.noArgs(),
                    ReflectionHelper.findMethod(-2014886928644228506L, key));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a random value between {@code min} and {@code max}; the first three parameters form the call key.
     */
    public static BigInteger randomInRange(short keyHigh, char keyMid, int keyLow, BigInteger min, BigInteger max,
            SecureRandom random) {
        try {
            // Packs the three parameters into one long: keyHigh fills bits 48-63, keyMid bits
            // 32-47 and keyLow, zero-extended, bits 0-31. For keyHigh 1, keyMid 2 and keyLow 3 the
            // key is 0x0001000200000003; keyLow -1 contributes 0x00000000FFFFFFFF rather than a
            // sign-extended value.
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            // XOR with 0 leaves derived equal to key, and the three shifts below undo the packing,
            // so derivedHigh, derivedMid and derivedLow rebuild exactly the caller's key parts
            // when passed on.
            long derived = key ^ 0L;
            int derivedHigh = (int) (derived >>> 48);
            int derivedMid = (int) (derived << 16 >>> 48);
            int derivedLow = (int) (derived << 32 >>> 32);
            // Key handed to the sampling method on each random draw; it differs from key by a
            // fixed mask.
            long randomKey = key ^ 0x27e71c79f96bL;
            // The bounds validation and the candidate acceptance test below both require flags to
            // be non-null.
            String[] flags = FlowGuard.flags();
            // The same method id serves both bounds checks on each candidate later, with candidate
            // as receiver and min or max as argument.
            int comparison = (Integer) invoke(min, ReflectionHelper.args(max),
                    ReflectionHelper.findMethod(824033167276911681L, key));
            int bits = comparison;
            // With keyMid positive and flags set, a comparison result of 0 returns min at once, a
            // positive one throws IllegalArgumentException, and only a negative one goes on to
            // read min's bits value.
            if (keyMid > '\0' && flags != null) {
                if (comparison >= 0) {
                    if (comparison <= 0) {
                        return min;
                    }
                    throw new IllegalArgumentException(decodeString(-321907920 - 20144, -321907920 - 23102,
                            (int) key));
                }
                bits = (Integer) invoke(min, ReflectionHelper.noArgs(),
                        ReflectionHelper.findMethod(823184609931285763L, key));
            }

            // maxBits starts as flags and is replaced by max's bits value, from the same
            // no-argument method used for min, only when keyLow is positive.
            Object maxBits = flags;
            if (keyLow <= 0 || maxBits != null) {
                if (keyLow > 0) {
                    maxBits = invoke(max, ReflectionHelper.noArgs(),
                            ReflectionHelper.findMethod(823184609931285763L, key));
                }
                int maxBitLength = (Integer) maxBits;
                // If bits exceeds half of max's bits value the work is delegated; with bits 10 and
                // maxBitLength 16, 10 > 8 delegates while bits 8 does not, and integer division
                // makes 17 give 8 as well.
                if (bits > maxBitLength / 2) {
                    // delegate to the reflective overload on a shifted range and offset its result by min
                    short shiftedHigh = (short) derivedHigh;
                    char shiftedMid = (char) derivedMid;
                    // Static field read with a null target; it is passed as the lower bound of the
                    // delegated range, and span comes from max and min through the method the
                    // fallback also uses.
                    Object lower = ReflectionHelper.findField(890537565288495845L, key).get(null);
                    Object span = invoke(max, ReflectionHelper.args(min),
                            ReflectionHelper.findMethod(890376224035851348L, key));
                    Object shifted = invoke(null,
                            ReflectionHelper.args(shiftedHigh, shiftedMid, derivedLow, lower, span, random),
                            ReflectionHelper.findMethod(890490126198050119L, key));
                    // Combines the delegated sample with min through the same method as the
                    // fallback's final step.
                    return (BigInteger) invoke(shifted, ReflectionHelper.args(min),
                            ReflectionHelper.findMethod(823306006106720331L, key));
                }
                // Resetting bits makes the attempt counter below start at zero whenever the
                // delegation test ran without delegating.
                bits = 0;
            }

            // attempt counts rejected candidates; once it reaches 1000 each pass goes to the
            // fallback instead of drawing from max's bits value.
            int attempt = bits;
            sampling:
            while (true) {
                Object sampleBits = null;
                boolean fallback;
                // Each pass of the outer loop fetches max's bits value again before drawing.
                if (attempt < 1000) {
                    sampleBits = invoke(max, ReflectionHelper.noArgs(),
                            ReflectionHelper.findMethod(823184609931285763L, key));
                    fallback = false;
                } else {
                    fallback = true;
                }
                while (true) {
                    if (!fallback) {
                        int size = (Integer) sampleBits;
                        // Draws a candidate from max's bits value, random and randomKey through a
                        // method with the same argument shapes as randomBigInteger.
                        BigInteger candidate = (BigInteger) invoke(null, ReflectionHelper.args(size, random, randomKey),
                                ReflectionHelper.findMethod(889502523569970401L, key));
                        // As a char, keyMid is never below '\0', so whether a candidate is tested
                        // here depends on flags being non-null.
                        if (keyMid >= '\0' && flags != null) {
                            // Both bounds are inclusive: a candidate equal to min or to max is
                            // accepted.
                            if ((Integer) invoke(candidate, ReflectionHelper.args(min),
                                    ReflectionHelper.findMethod(824033167276911681L, key)) >= 0
                                    && (Integer) invoke(candidate, ReflectionHelper.args(max),
                                    ReflectionHelper.findMethod(824033167276911681L, key)) <= 0) {
                                return candidate;
                            }
                            attempt++;
                        }
                        // With null flags the inner loop moves straight to the fallback; otherwise
                        // control returns to the outer loop for another draw.
                        if (flags == null) {
                            fallback = true;
                            continue;
                        }
                        continue sampling;
                    }
                    // too many attempts: sample from the span and offset by min
                    sampleBits = invoke(max, ReflectionHelper.args(min),
                            ReflectionHelper.findMethod(890376224035851348L, key));
                    if (keyMid < '\0') {
                        fallback = false;
                        continue;
                    }
                    // The fallback draws one bit fewer than the span's bits value; for a value of
                    // 13 the sample has 12 bits before being combined with min.
                    int fallbackSize = (Integer) invoke(sampleBits, ReflectionHelper.noArgs(),
                            ReflectionHelper.findMethod(823184609931285763L, key)) - 1;
                    Object sample = invoke(null, ReflectionHelper.args(fallbackSize, random, randomKey),
                            ReflectionHelper.findMethod(889502523569970401L, key));
                    return (BigInteger) invoke(sample, ReflectionHelper.args(min),
                            ReflectionHelper.findMethod(823306006106720331L, key));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Unlike the other public methods, the key arrives as one long: key >= 0 gates the first
     * validation and the solving step, key != 0 the second validation, and key > 0 the reduction
     * of a value with a negative check.
     */
    public static BigInteger modPow(BigInteger modulus, long key, BigInteger value) {
        try {
            // sizeKey's three parts go with bits to the conversion method for both modulus and
            // value, so both word arrays are built with the same key parts and bit count.
            long sizeKey = key ^ 0x29001e4086d8L;
            int sizeHigh = (int) (sizeKey >>> 48);
            int sizeMid = (int) (sizeKey << 16 >>> 48);
            int sizeLow = (int) (sizeKey << 32 >>> 32);
            // solveKey goes to the status-returning method and resultKey to the method that
            // rebuilds the result; each is key XORed with its own fixed mask.
            long solveKey = key ^ 0x6b1c86756246L;
            long resultKey = key ^ 0x6b5c974fec9eL;
            String[] flags = FlowGuard.flags();
            // A false result from this Boolean method on modulus with argument 0 becomes check 0
            // and leads to IllegalArgumentException in the block below.
            int check = (Boolean) invoke(modulus, ReflectionHelper.args(0),
                    ReflectionHelper.findMethod(-2024699796705970218L, key)) ? 1 : 0;
            if (key >= 0L && flags != null) {
                if (check == 0) {
                    throw new IllegalArgumentException(decodeString(250343700 - (char) -15092,
                            250343700 - (char) -15456, (int) key));
                }
                // check is reused: it now holds modulus's result from a no-argument method, and
                // only the value 1 passes the next test.
                check = (Integer) invoke(modulus, ReflectionHelper.noArgs(),
                        ReflectionHelper.findMethod(-1957786191427110552L, key));
            }
            if (key != 0L && flags != null) {
                if (check != 1) {
                    throw new ArithmeticException(decodeString(250343700 - (char) -15095,
                            -250343700 - -(char) -25895, (int) key));
                }
                Object[] signArgs = flags;
                if (key >= 0L) {
                    signArgs = ReflectionHelper.noArgs();
                }
                // check now holds value's result from the same method; a negative result selects
                // the first reduction path below when key is positive.
                check = (Integer) invoke(value, signArgs, ReflectionHelper.findMethod(-1957786191427110552L, key));
            }

            // bring value into the modulus' range when needed
            if (key > 0L && check < 0) {
                // value is replaced by the result of a method taking modulus, and check is then
                // set from modulus alone.
                value = (BigInteger) invoke(value, ReflectionHelper.args(modulus),
                        ReflectionHelper.findMethod(-2024836554051229192L, key));
                check = (Integer) invoke(modulus, ReflectionHelper.noArgs(),
                        ReflectionHelper.findMethod(-2025057196753994358L, key));
            } else {
                if (key > 0L) {
                    check = (Integer) invoke(value, ReflectionHelper.noArgs(),
                            ReflectionHelper.findMethod(-2025057196753994358L, key));
                }
                if (flags != null) {
                    int modulusSize = (Integer) invoke(modulus, ReflectionHelper.noArgs(),
                            ReflectionHelper.findMethod(-2025057196753994358L, key));
                    // value goes through that method only when its size exceeds modulus's: 130
                    // against 128 is reduced, 128 against 128 is left unchanged.
                    if (check > modulusSize) {
                        value = (BigInteger) invoke(value, ReflectionHelper.args(modulus),
                                ReflectionHelper.findMethod(-2024836554051229192L, key));
                    }
                    check = (Integer) invoke(modulus, ReflectionHelper.noArgs(),
                            ReflectionHelper.findMethod(-2025057196753994358L, key));
                }
            }

            // On the flagged paths bits ends as modulus's size value, which fixes the length of
            // both word arrays.
            int bits = check;
            int[] modulusWords = (int[]) invoke(null,
                    ReflectionHelper.args((short) sizeHigh, bits, (char) sizeMid, sizeLow, modulus),
                    ReflectionHelper.findMethod(-1957703253423276000L, key));
            int[] valueWords = (int[]) invoke(null,
                    ReflectionHelper.args((short) sizeHigh, bits, (char) sizeMid, sizeLow, value),
                    ReflectionHelper.findMethod(-1957703253423276000L, key));
            // resultWords is allocated with the modulus array's length, which also becomes
            // resultLength once solving succeeds.
            int length = modulusWords.length;
            int[] resultWords = (int[]) invoke(null, ReflectionHelper.args(length),
                    ReflectionHelper.findMethod(-1958058588266762348L, key));
            int resultLength = 0;
            int[] words = modulusWords;
            // When this block is skipped, resultLength stays 0 and words still refers to
            // modulusWords, and both are passed to the final rebuild.
            if (key >= 0L && flags != null) {
                int status = (Integer) invoke(null, ReflectionHelper.args(words, valueWords, resultWords, solveKey),
                        ReflectionHelper.findMethod(-1957985360832919389L, key));
                // A status of 0 from the solving method throws ArithmeticException, so no result
                // is rebuilt after a failed solve.
                if (status == 0) {
                    throw new ArithmeticException(decodeString(250343700 - (char) -15094,
                            250343700 - (char) -10478, (int) key));
                }
                resultLength = length;
                words = resultWords;
            }
            BigInteger result = (BigInteger) invoke(null, ReflectionHelper.args(resultLength, resultKey, words),
                    ReflectionHelper.findMethod(-1958502271142009561L, key));
            // With flags set the result returns directly; otherwise the global enabled state of
            // PluginDescriptorItem is inverted before the same result is returned, so each such
            // call flips it again.
            if (flags != null) {
                return result;
            }
            boolean toggled = !PluginDescriptorItem.isEnabled();
            PluginDescriptorItem.setEnabled(toggled);
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Key parts arrive split around modulus and are packed as in randomInRange; keyLow's sign
     * decides most of the branches below.
     */
    public static boolean passesWitnessTest(short keyHigh, char keyMid, BigInteger modulus, int keyLow,
            BigInteger value) {
        try {
            // Same packing as in randomInRange: keyHigh 0, keyMid 1 and keyLow 5 give
            // 0x0000000100000005.
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            // As in modPow, sizeKey's three parts accompany bits to the word-array conversion,
            // while testKey goes only to the final Boolean test.
            long sizeKey = key ^ 0x744c6fd6b2e8L;
            int sizeHigh = (int) (sizeKey >>> 48);
            int sizeMid = (int) (sizeKey << 16 >>> 48);
            int sizeLow = (int) (sizeKey << 32 >>> 32);
            long testKey = key ^ 0x1624a84fff3cL;
            String[] flags = FlowGuard.flags();
            // 1 or 0 from a Boolean method on modulus with argument 0; with keyLow not positive
            // and flags set, 0 throws IllegalArgumentException.
            int check = (Boolean) invoke(modulus, ReflectionHelper.args(0),
                    ReflectionHelper.findMethod(-2893968414590712858L, key)) ? 1 : 0;
            if (keyLow <= 0 && flags != null) {
                if (check == 0) {
                    throw new IllegalArgumentException(decodeString(2138931330 - 26693, -2138931330 - -27743,
                            (int) key));
                }
                check = (Integer) invoke(modulus, ReflectionHelper.noArgs(),
                        ReflectionHelper.findMethod(-3394352268252525224L, key));
            }
            // If the previous block was skipped, check still holds the 1 or 0 from the Boolean
            // test, so a false result fails here as ArithmeticException instead; passing requires
            // check to be exactly 1.
            if ((keyLow > 0 || keyMid > '\0') && flags != null) {
                if (check != 1) {
                    throw new ArithmeticException(decodeString(2138931330 - 26694, 2138931330 - 31061, (int) key));
                }
                Object[] signArgs = flags;
                if (keyHigh >= 0) {
                    signArgs = ReflectionHelper.noArgs();
                }
                check = (Integer) invoke(value, signArgs, ReflectionHelper.findMethod(-3394352268252525224L, key));
            }

            // optionally reduce value, then compare it against the shared constant
            boolean reduce = keyLow < 0 && check < 0;
            // A reduction chosen from a negative check also forces the constant comparison.
            boolean testValue = reduce;
            // Otherwise value is reduced only when keyLow is not positive, flags is set and
            // value's size exceeds modulus's; testValue is set whenever that size test runs, even
            // if no reduction follows.
            if (!reduce) {
                if (keyLow < 0) {
                    check = (Integer) invoke(value, ReflectionHelper.noArgs(),
                            ReflectionHelper.findMethod(-2894177967402448454L, key));
                }
                if (keyLow <= 0 && flags != null) {
                    int modulusSize = (Integer) invoke(modulus, ReflectionHelper.noArgs(),
                            ReflectionHelper.findMethod(-2894177967402448454L, key));
                    reduce = check > modulusSize;
                    testValue = true;
                }
            }
            if (reduce) {
                value = (BigInteger) invoke(value, ReflectionHelper.args(modulus),
                        ReflectionHelper.findMethod(-2894116168696930872L, key));
            }
            // Compares value with a static field read by id; a true result becomes check 1, which
            // returns true at once when flags is set.
            if (testValue) {
                check = (Boolean) invoke(value,
                        ReflectionHelper.args(ReflectionHelper.findField(-3394775564490377481L, key).get(null)),
                        ReflectionHelper.findMethod(-2893675795025528795L, key)) ? 1 : 0;
            }
            // A check of 0 with flags set falls through, and check is refilled with modulus's size
            // to serve as bits.
            if (flags != null) {
                if (check != 0) {
                    return true;
                }
                check = (Integer) invoke(modulus, ReflectionHelper.noArgs(),
                        ReflectionHelper.findMethod(-2894177967402448454L, key));
            }

            // With null flags, bits is whatever check held last, so the word arrays depend on
            // which path ran above.
            int bits = check;
            int[] modulusWords = (int[]) invoke(null,
                    ReflectionHelper.args((short) sizeHigh, bits, (char) sizeMid, sizeLow, modulus),
                    ReflectionHelper.findMethod(-3394436421606280176L, key));
            int[] valueWords = (int[]) invoke(null,
                    ReflectionHelper.args((short) sizeHigh, bits, (char) sizeMid, sizeLow, value),
                    ReflectionHelper.findMethod(-3394436421606280176L, key));
            // The final answer comes from a Boolean method given both word arrays and testKey.
            return (Boolean) invoke(null, ReflectionHelper.args(modulusWords, valueWords, testKey),
                    ReflectionHelper.findMethod(-3394838546278659062L, key));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a non-negative random BigInteger built from {@code bitLength} random bits.
     */
    public static BigInteger randomBigInteger(int bitLength, SecureRandom random, long key) {
        try {
            // The bytes come from a method with randomBytes' argument shapes, given key XORed with
            // a fixed mask.
            byte[] bytes = (byte[]) invoke(null, ReflectionHelper.args(bitLength, random, key ^ 0x6d42564cac9fL),
                    ReflectionHelper.findMethod(-778167410534386766L, key));
            // Signum 1 reads the bytes as a big-endian unsigned magnitude, so the result is
            // non-negative even when the top bit of bytes[0] is set.
            return new BigInteger(1, bytes);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static byte[] randomBytes(int bitLength, SecureRandom random, long key) throws IllegalArgumentException {
        try {
            String[] flags = FlowGuard.flags();
            int byteCount = bitLength;
            // The validation and the conversion from bits to bytes run only for a non-negative key
            // with flags set.
            if (key >= 0L && flags != null) {
                // A bitLength of 0 or less throws IllegalArgumentException before any array is
                // created.
                if (byteCount < 1) {
                    throw new IllegalArgumentException(decodeString(-1493542650 - -14444, 1493542650 - 19401,
                            (int) key));
                }
                // Rounds up to whole bytes: 12 bits need (12 + 7) / 8 = 2 bytes, 16 bits need 2,
                // and 17 need 3.
                byteCount = (bitLength + 7) / 8;
            }
            byte[] bytes = new byte[byteCount];
            // The mask after the fill keeps only the low bits of bytes[0]: for 12 bits in 2 bytes
            // the shift is 16 - 12 = 4 and the mask 255 >>> 4 = 0x0F, so at most 12 bits can be
            // set; for 16 bits the shift is 0 and nothing is cleared.
            invoke(random, ReflectionHelper.args(bytes), ReflectionHelper.findMethod(6809270553207024005L, key));

            // Clean up any extra bits
            bytes[0] &= (byte) (255 >>> 8 * byteCount - bitLength);
            return bytes;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Calls the method reflectively and rethrows the exception raised by the call itself
    private static Object invoke(Object target, Object[] args, Method method) throws Throwable {
        // Other reflection failures, such as IllegalAccessException or an argument mismatch, are
        // not unwrapped and propagate as they are.
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    // Unmasks one chunk of the string table; an empty chunk fails at index 0
    private static String decodeChunk(String chunk, int mask) {
        // toCharArray returns a new array, so the chunk passed in is left unchanged.
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int salt;
            // The salt cycles with period 7, so index 8 uses the same salt as index 1, and each
            // char is XORed with mask combined with its salt.
            switch (index % 7) {
                case 0:
                    salt = 36;
                    break;
                case 1:
                    salt = 80;
                    break;
                case 2:
                    salt = 53;
                    break;
                case 3:
                    salt = 30;
                    break;
                case 4:
                    salt = 58;
                    break;
                case 5:
                    salt = 97;
                    break;
                default:
                    salt = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (mask ^ salt));
            index++;
        } while (index < length);
        // Interning returns the pooled instance, so equal decoded chunks share one String.
        return new String(chars).intern();
    }

    private static String decodeString(int id, int seed, int key) {
        // Only the low 16 bits of id ^ key ^ 0xffffccde select the slot, so the key's high bits do
        // not matter; the slot must still be below 8 to fit the arrays.
        int tableIndex = (id ^ key ^ 0xffffccde) & 0xffff;
        if (decodedStrings[tableIndex] == null) {
            // Works on a copy of the table entry; the first char picks the substitution value
            // below before it is itself decoded.
            char[] decodedChars = encodedStrings[tableIndex].toCharArray();
            int decryptionKey;
            // Switches on the low byte of the still-encoded first char, so the 256 cases cover
            // every possible value.
            switch (decodedChars[0] & 0xff) {
                case 0: decryptionKey = 106; break;
                case 1: decryptionKey = 253; break;
                case 2: decryptionKey = 95; break;
                case 3: decryptionKey = 112; break;
                case 4: decryptionKey = 188; break;
                case 5: decryptionKey = 162; break;
                case 6: decryptionKey = 77; break;
                case 7: decryptionKey = 15; break;
                case 8: decryptionKey = 111; break;
                case 9: decryptionKey = 182; break;
                case 10: decryptionKey = 137; break;
                case 11: decryptionKey = 191; break;
                case 12: decryptionKey = 37; break;
                case 13: decryptionKey = 52; break;
                case 14: decryptionKey = 11; break;
                case 15: decryptionKey = 74; break;
                case 16: decryptionKey = 60; break;
                case 17: decryptionKey = 186; break;
                case 18: decryptionKey = 220; break;
                case 19: decryptionKey = 127; break;
                case 20: decryptionKey = 66; break;
                case 21: decryptionKey = 38; break;
                case 22: decryptionKey = 87; break;
                case 23: decryptionKey = 48; break;
                case 24: decryptionKey = 54; break;
                case 25: decryptionKey = 18; break;
                case 26: decryptionKey = 217; break;
                case 27: decryptionKey = 40; break;
                case 28: decryptionKey = 33; break;
                case 29: decryptionKey = 233; break;
                case 30: decryptionKey = 245; break;
                case 31: decryptionKey = 150; break;
                case 32: decryptionKey = 232; break;
                case 33: decryptionKey = 23; break;
                case 34: decryptionKey = 255; break;
                case 35: decryptionKey = 213; break;
                case 36: decryptionKey = 207; break;
                case 37: decryptionKey = 164; break;
                case 38: decryptionKey = 50; break;
                case 39: decryptionKey = 128; break;
                case 40: decryptionKey = 103; break;
                case 41: decryptionKey = 195; break;
                case 42: decryptionKey = 83; break;
                case 43: decryptionKey = 81; break;
                case 44: decryptionKey = 201; break;
                case 45: decryptionKey = 134; break;
                case 46: decryptionKey = 144; break;
                case 47: decryptionKey = 158; break;
                case 48: decryptionKey = 126; break;
                case 49: decryptionKey = 16; break;
                case 50: decryptionKey = 231; break;
                case 51: decryptionKey = 212; break;
                case 52: decryptionKey = 31; break;
                case 53: decryptionKey = 17; break;
                case 54: decryptionKey = 165; break;
                case 55: decryptionKey = 84; break;
                case 56: decryptionKey = 105; break;
                case 57: decryptionKey = 203; break;
                case 58: decryptionKey = 7; break;
                case 59: decryptionKey = 25; break;
                case 60: decryptionKey = 96; break;
                case 61: decryptionKey = 9; break;
                case 62: decryptionKey = 47; break;
                case 63: decryptionKey = 136; break;
                case 64: decryptionKey = 130; break;
                case 65: decryptionKey = 57; break;
                case 66: decryptionKey = 140; break;
                case 67: decryptionKey = 76; break;
                case 68: decryptionKey = 125; break;
                case 69: decryptionKey = 70; break;
                case 70: decryptionKey = 63; break;
                case 71: decryptionKey = 104; break;
                case 72: decryptionKey = 196; break;
                case 73: decryptionKey = 89; break;
                case 74: decryptionKey = 254; break;
                case 75: decryptionKey = 247; break;
                case 76: decryptionKey = 117; break;
                case 77: decryptionKey = 113; break;
                case 78: decryptionKey = 179; break;
                case 79: decryptionKey = 139; break;
                case 80: decryptionKey = 143; break;
                case 81: decryptionKey = 192; break;
                case 82: decryptionKey = 45; break;
                case 83: decryptionKey = 216; break;
                case 84: decryptionKey = 184; break;
                case 85: decryptionKey = 26; break;
                case 86: decryptionKey = 211; break;
                case 87: decryptionKey = 189; break;
                case 88: decryptionKey = 75; break;
                case 89: decryptionKey = 29; break;
                case 90: decryptionKey = 243; break;
                case 91: decryptionKey = 131; break;
                case 92: decryptionKey = 13; break;
                case 93: decryptionKey = 100; break;
                case 94: decryptionKey = 39; break;
                case 95: decryptionKey = 21; break;
                case 96: decryptionKey = 194; break;
                case 97: decryptionKey = 218; break;
                case 98: decryptionKey = 146; break;
                case 99: decryptionKey = 142; break;
                case 100: decryptionKey = 44; break;
                case 101: decryptionKey = 149; break;
                case 102: decryptionKey = 1; break;
                case 103: decryptionKey = 110; break;
                case 104: decryptionKey = 28; break;
                case 105: decryptionKey = 170; break;
                case 106: decryptionKey = 226; break;
                case 107: decryptionKey = 147; break;
                case 108: decryptionKey = 79; break;
                case 109: decryptionKey = 93; break;
                case 110: decryptionKey = 238; break;
                case 111: decryptionKey = 98; break;
                case 112: decryptionKey = 118; break;
                case 113: decryptionKey = 46; break;
                case 114: decryptionKey = 221; break;
                case 115: decryptionKey = 178; break;
                case 116: decryptionKey = 14; break;
                case 117: decryptionKey = 205; break;
                case 118: decryptionKey = 204; break;
                case 119: decryptionKey = 80; break;
                case 120: decryptionKey = 197; break;
                case 121: decryptionKey = 69; break;
                case 122: decryptionKey = 4; break;
                case 123: decryptionKey = 24; break;
                case 124: decryptionKey = 206; break;
                case 125: decryptionKey = 148; break;
                case 126: decryptionKey = 129; break;
                case 127: decryptionKey = 181; break;
                case 128: decryptionKey = 59; break;
                case 129: decryptionKey = 101; break;
                case 130: decryptionKey = 119; break;
                case 131: decryptionKey = 10; break;
                case 132: decryptionKey = 55; break;
                case 133: decryptionKey = 249; break;
                case 134: decryptionKey = 187; break;
                case 135: decryptionKey = 12; break;
                case 136: decryptionKey = 155; break;
                case 137: decryptionKey = 0; break;
                case 138: decryptionKey = 180; break;
                case 139: decryptionKey = 240; break;
                case 140: decryptionKey = 227; break;
                case 141: decryptionKey = 5; break;
                case 142: decryptionKey = 116; break;
                case 143: decryptionKey = 215; break;
                case 144: decryptionKey = 200; break;
                case 145: decryptionKey = 228; break;
                case 146: decryptionKey = 58; break;
                case 147: decryptionKey = 65; break;
                case 148: decryptionKey = 168; break;
                case 149: decryptionKey = 86; break;
                case 150: decryptionKey = 210; break;
                case 151: decryptionKey = 224; break;
                case 152: decryptionKey = 236; break;
                case 153: decryptionKey = 108; break;
                case 154: decryptionKey = 141; break;
                case 155: decryptionKey = 159; break;
                case 156: decryptionKey = 62; break;
                case 157: decryptionKey = 64; break;
                case 158: decryptionKey = 239; break;
                case 159: decryptionKey = 88; break;
                case 160: decryptionKey = 121; break;
                case 161: decryptionKey = 72; break;
                case 162: decryptionKey = 78; break;
                case 163: decryptionKey = 61; break;
                case 164: decryptionKey = 67; break;
                case 165: decryptionKey = 90; break;
                case 166: decryptionKey = 91; break;
                case 167: decryptionKey = 174; break;
                case 168: decryptionKey = 163; break;
                case 169: decryptionKey = 109; break;
                case 170: decryptionKey = 73; break;
                case 171: decryptionKey = 225; break;
                case 172: decryptionKey = 49; break;
                case 173: decryptionKey = 251; break;
                case 174: decryptionKey = 223; break;
                case 175: decryptionKey = 97; break;
                case 176: decryptionKey = 244; break;
                case 177: decryptionKey = 145; break;
                case 178: decryptionKey = 151; break;
                case 179: decryptionKey = 102; break;
                case 180: decryptionKey = 199; break;
                case 181: decryptionKey = 167; break;
                case 182: decryptionKey = 53; break;
                case 183: decryptionKey = 252; break;
                case 184: decryptionKey = 2; break;
                case 185: decryptionKey = 43; break;
                case 186: decryptionKey = 6; break;
                case 187: decryptionKey = 82; break;
                case 188: decryptionKey = 161; break;
                case 189: decryptionKey = 20; break;
                case 190: decryptionKey = 237; break;
                case 191: decryptionKey = 94; break;
                case 192: decryptionKey = 183; break;
                case 193: decryptionKey = 99; break;
                case 194: decryptionKey = 85; break;
                case 195: decryptionKey = 214; break;
                case 196: decryptionKey = 138; break;
                case 197: decryptionKey = 124; break;
                case 198: decryptionKey = 123; break;
                case 199: decryptionKey = 35; break;
                case 200: decryptionKey = 166; break;
                case 201: decryptionKey = 234; break;
                case 202: decryptionKey = 68; break;
                case 203: decryptionKey = 133; break;
                case 204: decryptionKey = 241; break;
                case 205: decryptionKey = 235; break;
                case 206: decryptionKey = 175; break;
                case 207: decryptionKey = 153; break;
                case 208: decryptionKey = 22; break;
                case 209: decryptionKey = 8; break;
                case 210: decryptionKey = 173; break;
                case 211: decryptionKey = 41; break;
                case 212: decryptionKey = 27; break;
                case 213: decryptionKey = 193; break;
                case 214: decryptionKey = 208; break;
                case 215: decryptionKey = 209; break;
                case 216: decryptionKey = 229; break;
                case 217: decryptionKey = 107; break;
                case 218: decryptionKey = 32; break;
                case 219: decryptionKey = 157; break;
                case 220: decryptionKey = 120; break;
                case 221: decryptionKey = 154; break;
                case 222: decryptionKey = 71; break;
                case 223: decryptionKey = 160; break;
                case 224: decryptionKey = 190; break;
                case 225: decryptionKey = 56; break;
                case 226: decryptionKey = 42; break;
                case 227: decryptionKey = 250; break;
                case 228: decryptionKey = 219; break;
                case 229: decryptionKey = 169; break;
                case 230: decryptionKey = 172; break;
                case 231: decryptionKey = 171; break;
                case 232: decryptionKey = 202; break;
                case 233: decryptionKey = 30; break;
                case 234: decryptionKey = 3; break;
                case 235: decryptionKey = 177; break;
                case 236: decryptionKey = 230; break;
                case 237: decryptionKey = 115; break;
                case 238: decryptionKey = 248; break;
                case 239: decryptionKey = 156; break;
                case 240: decryptionKey = 19; break;
                case 241: decryptionKey = 51; break;
                case 242: decryptionKey = 152; break;
                case 243: decryptionKey = 34; break;
                case 244: decryptionKey = 36; break;
                case 245: decryptionKey = 246; break;
                case 246: decryptionKey = 114; break;
                case 247: decryptionKey = 222; break;
                case 248: decryptionKey = 92; break;
                case 249: decryptionKey = 198; break;
                case 250: decryptionKey = 122; break;
                case 251: decryptionKey = 185; break;
                case 252: decryptionKey = 135; break;
                case 253: decryptionKey = 242; break;
                case 254: decryptionKey = 176; break;
                default: decryptionKey = 132; break;
            }

            // The low byte of seed ^ key seeds even positions and the next byte seeds odd ones,
            // each lowered by decryptionKey modulo 256: a low byte of 16 with decryptionKey 20
            // gives 16 - 20 + 256 = 252.
            int combined = seed ^ key;
            int evenKey = (combined & 0xff) - decryptionKey;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - decryptionKey;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // After each char its key is rotated right by three within 8 bits and mixed with the
            // char just decoded, so each output char depends on all earlier chars of the same
            // parity; rotating 0x01 gives 0x20 before the XOR.
            for (int index = 0; index < decodedChars.length; index++) {
                char current = decodedChars[index];
                if (index % 2 == 0) {
                    decodedChars[index] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ decodedChars[index]) & 0xff;
                } else {
                    decodedChars[index] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ decodedChars[index]) & 0xff;
                }
            }

            // decoded lazily and cached on first use
            decodedStrings[tableIndex] = new String(decodedChars).intern();
        }
        // Later calls that select the same slot return the cached string without using seed, so
        // the first seed used for a slot decides its text.
        return decodedStrings[tableIndex];
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable, checked or not, is thrown
     * as it is; the RuntimeException return type only lets callers write throw rethrow(...) so the
     * compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Builds Date values at midnight for a given year, month and day, using a Calendar in Locale.US
 * whose time zone ID is decrypted once in the static initializer. The overload that takes a key is
 * the entry point: it creates a fresh Calendar and hands it to the overload that clears and sets
 * the fields. Any failure in the initializer is rethrown unchecked, so the class then fails to
 * load.
 */
package com.intellij.C.G;

import com.intellij.ide.chain.HashChain;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Creates calendar dates in a fixed time zone.
 */
public class C_2 {

    private static final long a = HashChain.combine(7929947860328351618L, -6609837073708029230L, null).step(58140820746040L);
    private static final String b;
    /**
     * The month goes straight to Calendar.set, so it is zero-based: C(1995, key, 1, 1) yields 1
     * February 1995 at midnight in the zone named by b.
     */
    public static Date C(int year, long key, int month, int day) {
        long x = key ^ a;
        return C(year, month, day, Calendar.getInstance(TimeZone.getTimeZone(b), Locale.US));
    }

    /**
     * Mutates the caller's calendar; clearing first drops any earlier fields, so hours, minutes,
     * seconds and milliseconds all come out zero.
     */
    public static Date C(int year, int month, int day, Calendar calendar) {
        calendar.clear();                 //to reset time
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    static {
        try {
            long keyBase = a ^ 0x4647f33e8974L;
            Cipher cipher;
            Cipher initCipher = (cipher = Cipher.getInstance("DES/CBC/PKCS5Padding"));
            SecretKeyFactory k = SecretKeyFactory.getInstance("DES");
            // The eight DES key bytes are keyBase in big-endian order: byte 0 is bits 63..56, and
            // byte i is the top byte after a left shift of 8*i bits.
            byte[] _key = new byte[8];
            _key[0] = (byte)(keyBase >>> 56);
            for (int i = 1; i < 8; i++) {
                _key[i] = (byte)(keyBase << i * 8 >>> 56);
            }
            DESKeySpec _kspec = new DESKeySpec(_key);
            SecretKey key = k.generateSecret(_kspec);
            // Mode 2 is Cipher.DECRYPT_MODE, run in CBC with a fixed eight-byte IV.
            initCipher.init(2, key, new IvParameterSpec(new byte[8]));
            // The decrypted bytes become chars through a(byte[]) and are interned; the result
            // serves as the time zone ID in the first overload.
            b = a(cipher.doFinal(("").getBytes("ISO-8859-1"))).intern();


        } catch (Throwable _ex) {
            // Checked exceptions from the crypto calls pass out unchanged, without being wrapped.
            throw sneakyThrow(_ex);
        }
    }

    /**
     * Modified readUTF() method, see {@link java.io.DataInputStream#readUTF()}
     *
     * @return  the decoded string
     */
    private static String a(byte[] data) {
        // Lead bytes below 192 map directly to one char, bytes 192..223 take one continuation
        // byte, and 224 or more take two when at least two bytes follow; a trailing lead with too
        // few bytes is dropped. Example: C3 A9 gives (0x03<<6)|0x29 = 0xE9.
        int char_count = 0;
        int char_length = 0;
        char[] char_buffer = new char[char_length = data.length];
        char head_char = 0;
        int head_int = 0;

        for (int counter = 0; counter < char_length; counter++) {
            head_int = 0xFF & data[counter];
            if (head_int < 192) {
                char_buffer[char_count++] = (char)head_int;
            } else if (head_int < 224) {
                head_char = (char)(head_int & 0x1F);
                head_char = (char)(head_char << 6);
                head_char = (char)(head_char | (data[++counter] & 0x3F));
                char_buffer[char_count++] = head_char;
            } else if (counter < char_length - 2) {
                head_char = (char)(head_int & 0x0F);
                head_char = (char)(head_char << 12);
                head_char = (char)(head_char | (data[++counter] & 0x3F) << 6);
                head_char = (char)(head_char | (data[++counter] & 0x3F));
                char_buffer[char_count++] = head_char;
            }
        }
        return new String(char_buffer, 0, char_count);
    }

    /**
     * Erasure turns the cast into a no-op, so t is thrown as-is with no throws clause; the return
     * type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

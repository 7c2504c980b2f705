/*
 * Holds fourteen UUID constants filled once by the static initializer, which DES-decrypts chunks
 * of packed strings and parses each result with UUID.fromString. The key comes from a long
 * computed through HashChain, split into eight big-endian bytes, and the IV is eight zero bytes.
 * Each decrypted byte array becomes text through a small UTF-8 decoder and is interned. Any
 * throwable during initialization is passed on unwrapped through rethrow.
 */
package com.jetbrains.uuids;

import com.intellij.ide.chain.HashChain;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UuidConstants {
    /**
     * Assigned only in the static initializer, from tt slots 0 to 13 in field order.
     */
    public static UUID uuidOne;
    public static UUID uuidTwo;
    public static UUID uuidThree;
    public static UUID uuidFour;
    public static UUID uuidFive;
    public static UUID uuidSix;
    public static UUID uuidSeven;
    public static UUID uuidEight;
    public static UUID uuidNine;
    public static UUID uuidTen;
    public static UUID uuidEleven;
    public static UUID uuidTwelve;
    public static UUID uuidThirteen;
    public static UUID uuidFourteen;

    static {
        try {
            long r = HashChain.combine(-5173347334126525710L, -8459951008369519710L, null).step(227278718969650L) ^ 0x36231EACE10BL;
            // storedString has no initializer, so it is still null here on class load.
            if(getStoredString() == null)  {
                setStoredString("");
            }
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory sf = SecretKeyFactory.getInstance("DES");
            // DES key bytes are the big-endian bytes of r
            byte[] kb = new byte[8];
            // Byte 0 is the top 8 bits; for i above 0, shifting left by 8*i moves byte i to the
            // top and >>> 56 brings it down, so i = 1 takes bits 55 to 48.
            kb[0] = (byte) (r >>> 56);
            for (int i = 1; i < 8; i++) {
                kb[i] = (byte) ((r << i*8) >>> 56);
            }

            SecretKey secretKey = sf.generateSecret(new DESKeySpec(kb));
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // One slot per UUID field; the two loops together must produce exactly fourteen
            // chunks.
            String[] tt = new String[14];
            int i = 0;
            // Each chunk after the first is prefixed by a char holding its length
            String z = "";
            int n = z.length();
            int j = -1;
            // The first chunk is 40 chars; j starts at -1 so the increment at the loop top skips
            // each length char: chunk [0,40), length char at 40, next chunk from 41.
            int s = 40;
            do {
                j++;
                // ISO-8859-1 maps chars 0 to 255 to single bytes, so ciphertext survives being
                // held in a String; doFinal resets the cipher, so each chunk decrypts
                // independently.
                String xx = decodeUtf8(cipher.doFinal(z.substring(j, j + s).getBytes("ISO-8859-1"))).intern();
                tt[i++] = xx;
                if ((j += s) >= n) {
                    break;
                }
                s = (int) z.charAt(j);
            } while (true);
            // Continues filling tt from the index the first string left off, with the same chunk
            // layout.
            String rest = "";
            n = rest.length();
            j = -1;
            s = 40;
            do {
                j++;
                String xx = decodeUtf8(cipher.doFinal(rest.substring(j, j + s).getBytes("ISO-8859-1"))).intern();
                tt[i++] = xx;
                if ((j += s) >= n) {
                    break;
                }
                s = (int) rest.charAt(j);
            } while (true);
            uuidOne = UUID.fromString(tt[0]);
            uuidTwo = UUID.fromString(tt[1]);
            uuidThree = UUID.fromString(tt[2]);
            uuidFour = UUID.fromString(tt[3]);
            uuidFive = UUID.fromString(tt[4]);
            uuidSix = UUID.fromString(tt[5]);
            uuidSeven = UUID.fromString(tt[6]);
            uuidEight = UUID.fromString(tt[7]);
            uuidNine = UUID.fromString(tt[8]);
            uuidTen = UUID.fromString(tt[9]);
            uuidEleven = UUID.fromString(tt[10]);
            uuidTwelve = UUID.fromString(tt[11]);
            uuidThirteen = UUID.fromString(tt[12]);
            uuidFourteen = UUID.fromString(tt[13]);

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void setStoredString(
            String storedString) {
        UuidConstants.storedString = storedString;
    }

    public static String getStoredString() {
        return storedString;
    }

    private static String decodeUtf8(byte[] bytes) {
        int len = 0;
        int size = bytes.length;
        char[] chars = new char[size];
        for (int i = 0; i < size; i++) {
            int b;
            // Bytes below 0xC0 are copied as one char; 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9;
            // a lead byte of 0xE0 or above without two following bytes is dropped.
            if ((b = 0xFF & bytes[i]) < 0xC0) {
                chars[len++] = (char) b;
            } else if (b < 0xE0) {
                chars[len++] = (char) ((b & 0x1F) << 6 | bytes[++i] & 0x3F);
            } else if (i < size - 2) {
                chars[len++] = (char) ((b & 0xF) << 12 | (bytes[++i] & 0x3F) << 6 | bytes[++i] & 0x3F);
            }
        }
        return new String(chars, 0, len);
    }

    /**
     * The unchecked cast lets any Throwable leave the static block undeclared; returning
     * RuntimeException lets the caller write throw so the compiler treats the block as ending.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable ex) throws E {
        throw (E) ex;
    }

    private static String storedString;
}

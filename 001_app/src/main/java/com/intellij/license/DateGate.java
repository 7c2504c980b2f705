/*
 * Keeps a process-wide expired flag and a date pattern. The pattern is decrypted once at class
 * initialization with a DES/CBC key built from the seed, top byte first, with an all-zero IV.
 * dateToInt formats a date with that pattern under Locale.US and parses the text as an int, and
 * isValid is the negation of the flag.
 */
package com.intellij.license;

import com.intellij.ide.chain.HashChain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateGate {
  private static boolean expired;
  private static final long seed = HashChain.combine(8888069542378180440L, -351145796294453591L, null).step(174502649578755L);
  private static final String dateFormat;
   static {
    try {
      long lseed = seed ^ 0x3B84FF39DAA9L;
      // Class initialization clears the flag before the pattern is decrypted.
      setExpired(false);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
      // DES key bytes taken from the seed, most significant byte first
      byte[] _seed = new byte[8];
      _seed[0] = (byte) (lseed >>> 56);
      for (int i = 1; i < 8; ++i)
        _seed[i] = (byte) (lseed << i * 8 >>> 56);
      DESKeySpec secretKeySpec = new DESKeySpec(_seed);
      SecretKey secretKey = secretKeyFactory.generateSecret(secretKeySpec);
      byte[] ivData = new byte[8];
      IvParameterSpec ivParameterSpec = new IvParameterSpec(ivData);
      cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);

      // The decrypted pattern is interned and stays fixed for the life of the class.
      dateFormat = (DateGate.decodeModifiedUtf8(cipher.doFinal(("".getBytes("ISO-8859-1"))))).intern();
    } catch (Throwable t) {
      // Setup failures, checked or not, leave the initializer undeclared and unwrapped.
      throw rethrow(t);
    }
  }
  
  public static int dateToInt(long seed, Date date) {
    long _seed = DateGate.seed ^ seed;
    // Integer.valueOf throws NumberFormatException unless the formatted text is a decimal number
    // that fits in an int.
    return Integer.valueOf(new SimpleDateFormat(dateFormat, Locale.US).format(date));
  }

  /**
   * Any caller can set the flag, and isExpired and isValid read that one static value.
   */
  public static void setExpired(boolean expired) {
    DateGate.expired = expired;
  }

  public static boolean isExpired(){
    return expired;
  }

  public static boolean isValid(){
    return !isExpired();
  }

  /**
   * Decodes modified-UTF-8-style bytes: bytes below 0xC0 are copied as one char each, two- and
   * three-byte sequences are combined, and a short three-byte tail is skipped.
   */
  private static String decodeModifiedUtf8(byte[] data) {
    int write = 0;
    int length;
    final char[] pool = new char[length = data.length];
    for (int i = 0; ; ++i) {
      if (i >= length)
        return new String(pool, 0, write);
      int b = data[i] & 0xFF;
      if (b < 0xC0) {
        pool[write++] = (char) b;
      } else if (b < 0xE0) {
        pool[write++] = (char) ((char) (b & 0x1F) << 6 | (char) (data[++i] & 0x3F));
      } else if (i < length - 2) {
        pool[write++] = (char) ((char) ((b & 0xF) << 12) | (char) (data[++i] & 0x3F) << 6 | (char) (data[++i] & 0x3F));
      }
    }
  }

  /**
   * The erased cast lets checked throwables pass without a throws clause; the method never
   * returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}

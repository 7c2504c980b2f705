/*
 * Decrypts a fixed set of ten strings and returns them by index through describe. The static block
 * derives a DES/CBC key from the seed and walks two length-prefixed sources, turning each chunk
 * into one table entry. describe XORs seed, the caller's etalon and a per-case constant. decrypt
 * then uses the low 15 bits of that value to choose the table slot and all 64 bits as the DES key
 * for that slot, and keeps the text in cache so each slot is decrypted at most once.
 */
package com.intellij.license;

import com.intellij.ide.chain.HashChain;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Descriptions {
  /**
   * Fixed at class load; every key and slot below is derived from it, so changing it changes all
   * of them.
   */
  private static final long seed = HashChain.combine(-4597622469011160807L, 1190448861121901429L, null).step(28261202076540L);
  private static final String[] table;
  private static final String[] cache;
  /**
   * Maps a thread id to that thread's own Cipher, SecretKeyFactory and IV triple.
   */
  private static final Map threadCache = new HashMap(13);

  static {
    try {
      long seed = Descriptions.seed ^ 0x5931D3C55E06L;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
      // DES key bytes taken from the seed, most significant byte first
      byte[] _seed = new byte[8];
      // Key byte 0 is the top byte of seed; the loop moves byte i to the top and then down, so
      // 0x0102030405060708 gives bytes 01 through 08.
      _seed[0] = (byte) (seed >>> 56);
      for (int i = 1; i < 8; ++i)
        _seed[i] = (byte) (seed << i * 8 >>> 56);
      DESKeySpec secretKeySpec = new DESKeySpec(_seed);
      SecretKey secretKey = secretKeyFactory.generateSecret(secretKeySpec);
      byte[] ivData = new byte[8];
      IvParameterSpec ivParameterSpec = new IvParameterSpec(ivData);
      cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);

      // Ten slots, shared by both loops below; count runs on from the first loop into the second.
      final String[] decryptionTable = new String[10];
      int count = 0;

      // Each chunk is followed by a char giving the length of the next chunk
      int len = "".length();
      int maxmul = 16;
      int index = -1;

      while (true) {
        // Starting at -1 means the first increment lands on the first chunk, and later increments
        // skip the length char that precedes each chunk.
        index++;
        // Each chunk char becomes one byte under ISO-8859-1 before decryption, and the decoded
        // text is interned.
        String str = (Descriptions.decodeModifiedUtf8(cipher.doFinal("".substring(index, index + maxmul).getBytes("ISO-8859-1")))).intern();
        decryptionTable[count++] = str;
        index += maxmul;
        if (index >= len) break;
        // The char that follows a chunk gives the length of the next chunk.
        maxmul = "".charAt(index);
      }
      len = "".length();
      // The second source also starts with a 16-char chunk.
      maxmul = 16;
      index = -1;
      while (true) {
        index++;
        String str = (Descriptions.decodeModifiedUtf8(cipher.doFinal("".substring(index, index + maxmul).getBytes("ISO-8859-1")))).intern();
        decryptionTable[count++] = str;
        index += maxmul;
        if (index >= len) break;
        maxmul = "".charAt(index);
      }
      table = decryptionTable;
      // One memo slot per table entry; an empty slot means not yet decrypted.
      cache = new String[10];
    } catch (Throwable t) {
      throw Descriptions.<RuntimeException>rethrow(t);
    }
  }

  /**
   * The argument order is etalon then index, the reverse of CipherMessages.lookup. Only indexes 1
   * and 4 through 11 are handled.
   */
  public static String describe(long etalon, int index) {
    long key = seed ^ etalon;
    try {
      switch (index) {
        case 1:
          return decrypt(3054, 0x49C546E1B03AF2C8L ^ key);
        case 4:
          return decrypt(11966, 0x46B75E08A389D799L ^ key);
        case 5:
          return decrypt(15913, 0x6C4324E8AE64470DL ^ key);
        case 6:
          return decrypt(32436, 0x37BBD4AE53D00791L ^ key);
        case 7:
          return decrypt(29763, 0x30396A8EC8928D61L ^ key);
        case 8:
          return decrypt(1508, 0x123081CA8992FCC7L ^ key);
        case 9:
          return decrypt(27707, 0x71E48A807E69151BL ^ key);
        case 10:
          return decrypt(12030, 0xD17F86D016857DFL ^ key);
        case 11:
          return decrypt(9147, 0x443B8E0910AADA95L ^ key);
        default:
          // Every other index, including 0, 2 and 3, throws with a decrypted message followed by
          // the index.
          throw new IllegalArgumentException(decrypt(7825, 0x4D77CDDCD68E67BEL ^ key) + index);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }

  /**
   * Worked case: C3 A9 gives (0x03<<6)|0x29 = 0xE9. A lead of 0xE0 or more uses the low four bits
   * plus two six-bit continuations, but only when two bytes follow it.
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

  private static String decrypt(int data, long key) {
    try {
      // Parsed as data ^ (key & 0x7FFF) ^ 0x747F because & binds tighter than ^. The slot depends
      // only on the low 15 bits of key, and it must land in 0..9 to index table.
      int i = (int) (data ^ key & 0x7FFF ^ 0x747F);
      // A filled slot is returned as it is, even if a later call passes a different key.
      if (cache[i] == null) {
        // Cipher objects are kept per thread
        Object cache_entry = null;
        try {
          // The thread id picks this thread's entry; a missing entry is built once and stored for
          // reuse.
          long thread_id = Thread.currentThread().getId();
          cache_entry = threadCache.get(thread_id);
          if (cache_entry == null) {
            Object[] cache_entry_schedule = new Object[3];
            cache_entry_schedule[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cache_entry_schedule[1] = SecretKeyFactory.getInstance("DES");
            cache_entry_schedule[2] = new IvParameterSpec(new byte[8]);
            cache_entry = cache_entry_schedule;
            threadCache.put(thread_id, cache_entry_schedule);
          }
        } catch (Exception ex) {
          throw new RuntimeException("", ex);
        }
        byte[] seed = new byte[8];
        // This key uses all 64 bits of the long, while the slot used only its low 15.
        seed[0] = (byte) (key >>> 56);
        for (int j = 1; j < 8; ++j)
          seed[j] = (byte) (key << j * 8 >>> 56);
        DESKeySpec secretKeySpec = new DESKeySpec(seed);
        SecretKey secretKey = ((SecretKeyFactory) ((Object[]) cache_entry)[1]).generateSecret(secretKeySpec);
        ((Cipher) ((Object[]) cache_entry)[0]).init(Cipher.DECRYPT_MODE, secretKey, (IvParameterSpec) (((Object[]) cache_entry)[2]));
        // The table entry is turned back into ciphertext bytes the same way the static block
        // produced it.
        byte[] bytes = table[i].getBytes("ISO-8859-1");
        cache[i] = decodeModifiedUtf8((((Cipher) (((Object[]) cache_entry)[0])).doFinal(bytes)));
      }
      return cache[i];
    } catch (Throwable t) {
      throw Descriptions.<RuntimeException>rethrow(t);
    }
  }

  /**
   * The erased cast lets any Throwable be thrown without a throws clause; the RuntimeException
   * return type exists only so callers can write throw.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}

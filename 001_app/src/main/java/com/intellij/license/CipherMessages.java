/*
 * Decrypts a fixed set of nine strings on demand and hands them out by small integer index. The
 * static block builds a DES/CBC cipher from a seed-derived key and fills table with ciphertext
 * chunks. lookup mixes the caller's etalon into a per-case constant and passes the result to
 * decrypt. decrypt splits that long into a table slot and a second DES key, decrypts the slot once
 * and memoizes the text in cache.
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

public class CipherMessages {
  /**
   * Fixed at class load; the static block and lookup both XOR it with further constants, so
   * changing it changes every derived key and slot.
   */
  private static final long seed = HashChain.combine(-4911070535069286686L, -6468242042502943379L, null).step(165957905455130L);
  private static final String[] table;
  private static final String[] cache;
  /**
   * Holds one Cipher, SecretKeyFactory and IV triple per thread id for decrypt.
   */
  private static final Map threadCache = new HashMap(13);

  static {
    try {
      long seed = CipherMessages.seed ^ 0x208951AF4471L;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
      // DES key bytes taken from the seed, most significant byte first
      byte[] _seed = new byte[8];
      // Each step moves byte i to the top and then down to the low eight bits, so a seed of
      // 0x0102030405060708 yields key bytes 01 through 08 in that order.
      _seed[0] = (byte) (seed >>> 56);
      for (int i = 1; i < 8; ++i)
        _seed[i] = (byte) (seed << i * 8 >>> 56);
      DESKeySpec secretKeySpec = new DESKeySpec(_seed);
      SecretKey secretKey = secretKeyFactory.generateSecret(secretKeySpec);
      byte[] ivData = new byte[8];
      IvParameterSpec ivParameterSpec = new IvParameterSpec(ivData);
      cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);

      // Nine slots, filled in order by the two loops below; the chunks must not add up to more
      // than nine.
      final String[] decryptionTable = new String[9];
      int count = 0;

      // Each chunk is followed by a char giving the length of the next chunk
      int len = "".length();
      int maxmul = 32;
      int index = -1;

      while (true) {
        // index starts at -1, so the first increment lands on the first chunk; on later rounds it
        // steps over the length char in front of the chunk.
        index++;
        // Under ISO-8859-1 each char of the chunk becomes exactly one byte, so chunk chars must
        // lie in 0..255.
        String str = (CipherMessages.decodeModifiedUtf8(cipher.doFinal("".substring(index, index + maxmul).getBytes("ISO-8859-1")))).intern();
        decryptionTable[count++] = str;
        index += maxmul;
        // Stops once the position after the chunk reaches the end; otherwise the char there is
        // read as the next chunk's length.
        if (index >= len) break;
        maxmul = "".charAt(index);
      }
      // A second source is walked the same way, starting with a 24-char chunk, and its entries are
      // appended after the first loop's.
      len = "".length();
      maxmul = 24;
      index = -1;
      while (true) {
        index++;
        String str = (CipherMessages.decodeModifiedUtf8(cipher.doFinal("".substring(index, index + maxmul).getBytes("ISO-8859-1")))).intern();
        decryptionTable[count++] = str;
        index += maxmul;
        if (index >= len) break;
        maxmul = "".charAt(index);
      }
      table = decryptionTable;
      // One memo slot per table entry, filled lazily by decrypt.
      cache = new String[9];
    } catch (Throwable t) {
      // Setup failures propagate out of the initializer as they are, without being declared or
      // wrapped here.
      throw CipherMessages.<RuntimeException>rethrow(t);
    }
  }

  /**
   * The per-case constant is XORed with seed and etalon, so the same index with a different etalon
   * reaches a different slot or key.
   */
  public static String lookup(int index, long etalon) {
    long key = seed ^ etalon;
    try {
      switch (index) {
        case 0:
          return decrypt(15227, 0x61f1f75e55ab8b6cL ^ key);
        case 1:
          return decrypt(28694, 0x580edff7d742c002L ^ key);
        case 2:
          return decrypt(13678, 0x5e01b736fefb057dL ^ key);
        case 3:
          return decrypt(13705, 0x1010eab29071059fL ^ key);
        case 4:
          return decrypt(17217, 0x74aaab53e42a7353L ^ key);
        case 5:
          return decrypt(27846, 0x1e72f6619b4ddcd3L ^ key);
        case 6:
          return decrypt(1224, 0x3d02ee9910e5b4d9L ^ key);
        case 7:
          return decrypt(13518, 0x32aa7b1b2bdc84deL ^ key);
        default:
          // Any index outside 0..7 throws, with a decrypted message followed by the index.
          throw new IllegalArgumentException(decrypt(14867, 0x49e59e5d26640a0cL ^ key) + index);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }

  /**
   * Bytes below 0xC0 are copied as one char each, continuation bytes included. C3 A9 decodes to
   * 0xE9 and E2 82 AC to 0x20AC. A lead of 0xE0 or more with fewer than two bytes after it is
   * skipped.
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
      // & binds tighter than ^, so this is data ^ (key & 0x7FFF) ^ 0x837. Only the low 15 bits of
      // key pick the slot, and for the shown calls the result stays in 0..0x7FFF.
      int i = (int) (data ^ key & 0x7FFF ^ 0x837);
      // Only the first request for a slot decrypts it; later requests return the memoized string
      // whatever key they pass.
      if (cache[i] == null) {
        // Cipher objects are kept per thread
        Object cache_entry = null;
        try {
          // Created on first use by a thread and reused after that, so a thread never shares its
          // Cipher with another thread.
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
        // The decryption key comes from all 64 bits of the same long, top byte first, as in the
        // static block.
        seed[0] = (byte) (key >>> 56);
        for (int j = 1; j < 8; ++j)
          seed[j] = (byte) (key << j * 8 >>> 56);
        DESKeySpec secretKeySpec = new DESKeySpec(seed);
        SecretKey secretKey = ((SecretKeyFactory) ((Object[]) cache_entry)[1]).generateSecret(secretKeySpec);
        ((Cipher) ((Object[]) cache_entry)[0]).init(Cipher.DECRYPT_MODE, secretKey, (IvParameterSpec) (((Object[]) cache_entry)[2]));
        byte[] bytes = table[i].getBytes("ISO-8859-1");
        cache[i] = decodeModifiedUtf8((((Cipher) (((Object[]) cache_entry)[0])).doFinal(bytes)));
      }
      return cache[i];
    } catch (Throwable t) {
      throw CipherMessages.<RuntimeException>rethrow(t);
    }
  }

  /**
   * The cast to T is erased, so any Throwable, checked or not, is thrown as it is. The
   * RuntimeException return type only lets callers write throw; the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}

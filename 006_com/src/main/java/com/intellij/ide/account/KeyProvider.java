package com.intellij.ide.account;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class KeyProvider {
  private static final Object key;

  static {
    try {
      long resolverKey = 23728339688020L;
      String[] obfuscationStrings = new String[6];
      int currentOffset = 0;
      String str = "";
      int length = "".length();
      char segmentLength = '\t';
      int i = -1;
      int xorRandom = 55;
      boolean lastBlock = false;

      // Decodes the string table segment by segment; each segment is prefixed by its length.
      while (true) {
        i++;
        char[] chars = str.substring(i, i + segmentLength).toCharArray();
        int index = 0;
        do {
          int xorChar;
          switch (index % 7) {
            case 0:
              xorChar = 24;
              break;
            case 1:
              xorChar = 127;
              break;
            case 2:
              xorChar = 80;
              break;
            case 3:
              xorChar = 4;
              break;
            case 4:
              xorChar = 101;
              break;
            case 5:
              xorChar = 44;
              break;
            default:
              xorChar = 44;
              break;
          }
          chars[index] = (char) (chars[index] ^ (xorRandom ^ xorChar));
          index++;
        }
        while (index < chars.length);

        obfuscationStrings[currentOffset++] = new String(chars).intern();
        if ((i += segmentLength) < length) {
          segmentLength = str.charAt(i);
          continue;
        }
        if (lastBlock) {
          break;
        }
        str = "";
        length = "".length();
        segmentLength = '\u0003';
        i = -1;
        xorRandom = 75;
        lastBlock = true;
      }

      SecretKeySpec spec;
      try {
        Object[] prefixArgs = ReflectionHelper.noArgs();
        Method prefixMethod = ReflectionHelper.resolveMethod(1842262233098309120L, resolverKey);
        String prefix;
        try {
          prefix = (String) prefixMethod.invoke(null, prefixArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] suffixArgs = ReflectionHelper.args(obfuscationStrings[0], obfuscationStrings[1]);
        Method suffixMethod = ReflectionHelper.resolveMethod(2000750161700457662L, resolverKey);
        String suffix;
        try {
          suffix = (String) suffixMethod.invoke(null, suffixArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String password = prefix + suffix;
        Object[] factoryArgs = ReflectionHelper.args(obfuscationStrings[2]);
        Method factoryMethod = ReflectionHelper.resolveMethod(1837547985602291142L, resolverKey);
        SecretKeyFactory factory;
        try {
          factory = (SecretKeyFactory) factoryMethod.invoke(null, factoryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secretArgs = ReflectionHelper.args(new PBEKeySpec(password.toCharArray(),
            obfuscationStrings[3].getBytes(StandardCharsets.UTF_8), 10, 128));
        Method secretMethod = ReflectionHelper.resolveMethod(1837646406096925221L, resolverKey);
        Object secret;
        try {
          secret = secretMethod.invoke(factory, secretArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] encodedArgs = ReflectionHelper.noArgs();
        Method encodedMethod = ReflectionHelper.resolveMethod(1837741521325674633L, resolverKey);
        byte[] encoded;
        try {
          encoded = (byte[]) encodedMethod.invoke(secret, encodedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        spec = new SecretKeySpec(encoded, obfuscationStrings[4]);
      } catch (Throwable t) {
        // Falls back to a random key when the derivation fails.
        byte[] raw = new byte[16];
        SecureRandom random = new SecureRandom();
        Object[] randomArgs = ReflectionHelper.args(raw);
        Method randomMethod = ReflectionHelper.resolveMethod(1837778243188027003L, resolverKey);
        try {
          randomMethod.invoke(random, randomArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        spec = new SecretKeySpec(raw, obfuscationStrings[5]);
      }

      key = spec;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

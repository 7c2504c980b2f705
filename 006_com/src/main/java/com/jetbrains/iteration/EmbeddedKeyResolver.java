/*
 * Turns a payload into decoded bytes paired with an RSA signature verifier built from a public key
 * held in a static field. The open method derives two keys from the resource index by XOR. It
 * passes the payload and one key to a method looked up through ReflectionHelper, and gives the
 * other key, the unmasked alias and the looked-up public key to RsaSignatureVerifier. Failures
 * inside the lookup or the call are wrapped in BitMasks, and anything thrown outside that is
 * rethrown unchecked.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;

class EmbeddedKeyResolver extends CryptoProvider {
  private static final String keyAlias;

  static {
    // the alias is stored masked; characters are unmasked in place, the first one always
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      int mask;
      // The mask cycles through seven values by position, so a character's key depends only on its
      // index modulo 7; index 8, for example, takes the case 1 value.
      switch (i % 7) {
        case 0:
          mask = 80;
          break;
        case 1:
          mask = 106;
          break;
        case 2:
          mask = 112;
          break;
        case 3:
          mask = 92;
          break;
        case 4:
          mask = 69;
          break;
        case 5:
          mask = 118;
          break;
        default:
          mask = 36;
          break;
      }
      chars[i] = (char) (chars[i] ^ (107 ^ mask));
      i++;
    } while (i < chars.length);
    // Interning makes the alias share the pooled String instance with equal strings.
    keyAlias = new String(chars).intern();
  }

  @Override
  public Pair2 open(String payload, long resourceIndex, String fieldName) throws BitMasks {
    // Both keys are the same index XORed with different constants, so the single resourceIndex
    // argument fixes both.
    long maskPart = resourceIndex ^ 0x67718BC7734EL;
    long maskLow = resourceIndex ^ 0x533A68A93CC3L;
    try {
      try {
        byte[] value =
          (byte[]) invoke(null, ReflectionHelper.args(payload, maskPart), ReflectionHelper.method(9049623909023202844L, resourceIndex));
        return new Pair2<>(
          value, new RsaSignatureVerifier(maskLow, keyAlias, (PublicKey) ReflectionHelper.field(9049682824926679537L,
                                                                                                resourceIndex).get(null))
        );
      } catch (Exception ex) {
        throw new BitMasks(ex);
      }
    } catch (Throwable t) {
      // rethrow is declared to return RuntimeException only so this throw statement compiles; it
      // never returns normally.
      throw rethrow(t);
    }
  }

  // Calls the method and rethrows what it threw instead of the reflective wrapper.
  private static Object invoke(Object target, Object[] args, Method method) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

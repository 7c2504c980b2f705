/*
 * Parses a delimited payload into a host part, an id and encoded certificate parts. It returns the
 * decoded id paired with an RSA verifier over the public key of a certificate built from those
 * parts. open derives five keys from fragment by XOR and splits the payload. It decodes segment 2
 * and each later segment through the same reflective decoder, builds the certificate from
 * parameters produced by an object read from a static field, and takes its public key. BitMasks
 * thrown inside pass through unchanged, and any other throwable becomes a BitMasks carrying only
 * its message.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;

class SignedKeyResolver extends CryptoProvider {
  private static final String invalidFormatMessage;

  static {
    // the message is stored masked; characters are unmasked in place, the first one always
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 112;
          break;
        case 1:
          mask = 116;
          break;
        case 2:
          mask = 50;
          break;
        case 3:
          mask = 16;
          break;
        case 4:
          mask = 55;
          break;
        case 5:
          mask = 35;
          break;
        default:
          mask = 26;
          break;
      }
      chars[i] = (char) (chars[i] ^ (34 ^ mask));
      i++;
    } while (i < chars.length);
    invalidFormatMessage = new String(chars).intern();
  }

  @Override
  public Pair2 open(String payload, long fragment, String resourceIndex) throws BitMasks
  {
    final int[] nonceSlice = BitMasks.getGuard();
    long decodeKey = fragment ^ 0x23CFC0FB74D5L;
    long factoryKey = fragment ^ 0x119307919AA5L;
    long paramsKey = fragment ^ 0x468499A5C1B2L;
    long certificateKey = fragment ^ 0x3FEF121CBC4DL;
    // certificateKey is cut into its top 16 bits, middle 16 bits and low 32 bits; for
    // 0x0001000200000003 that gives high 1, middle 2 and low 3, passed as three separate arguments
    // below.
    short certificateKeyHigh = (short) ((int) (certificateKey >>> 48));
    char certificateKeyMiddle = (char) ((int) (certificateKey << 16 >>> 48));
    int certificateKeyLow = (int) (certificateKey << 32 >>> 32);
    // Uses the same constant as EmbeddedKeyResolver, so for equal keys both resolvers hand the
    // verifier the same derived key.
    long verifierKey = fragment ^ 0x533A68A93CC3L;
    try {
      final String[] segments = payload.split("");
      // The three-segment minimum is enforced only when the guard is null; with a guard, a short
      // payload fails at segments[2] and the index error is wrapped in BitMasks below.
      if (nonceSlice == null && segments.length < 3) {
        throw new BitMasks(invalidFormatMessage);
      }
      String hostNamePart = segments[0];
      String certificateRequestPart = segments[1];
      byte[] pathFragment = (byte[]) invoke(null,
                                            ReflectionHelper.args(decodeKey, segments[2].getBytes(StandardCharsets.UTF_8)),
                                            ReflectionHelper.method(8819304815950958291L, fragment));
      Collection<byte[]> subjectAltNames = new ArrayList<>();
      // Segments from index 3 onward are decoded into the list; with a guard present, only the
      // first of them is added before the loop stops.
      for (int i = 3; i < segments.length; i++) {
        subjectAltNames
          .add((byte[]) invoke(null,
                               ReflectionHelper.args(decodeKey, segments[i].getBytes(StandardCharsets.UTF_8)),
                               ReflectionHelper.method(8819304815950958291L, fragment)));
        if (nonceSlice != null) {
          break;
        }
      }
      // a negative key never gets past this point
      while (fragment < 0L) {
      }
      // The id comes from segment 1 and is decoded with the same key as the certificate parts.
      byte[] id = (byte[]) invoke(null,
                                  ReflectionHelper.args(decodeKey, certificateRequestPart.getBytes(StandardCharsets.UTF_8)),
                                  ReflectionHelper.method(8819304815950958291L, fragment));
      Object cert = invoke(null,
                           ReflectionHelper.args(factoryKey, ReflectionHelper.field(8828102185319866322L, fragment).get(null)),
                           ReflectionHelper.method(9042343254505119475L, fragment));
      // The builder call runs on the object from the previous call and receives the decoded
      // segment 2 bytes and the list of later segments.
      Object rsaParams = invoke(cert,
                                ReflectionHelper.args(paramsKey, pathFragment, subjectAltNames, true),
                                ReflectionHelper.method(8819411781795702799L, fragment));
      X509Certificate x509Cert = (X509Certificate) invoke(null,
                                                          ReflectionHelper.args(certificateKeyHigh,
                                                                                certificateKeyMiddle,
                                                                                certificateKeyLow,
                                                                                (CryptoParamsHolder) rsaParams),
                                                          ReflectionHelper.method(8819638573353576694L, fragment));
      PublicKey publicKey = (PublicKey) invoke(x509Cert,
                                               ReflectionHelper.noArgs(),
                                               ReflectionHelper.method(8825331104327428670L, fragment));
      // Segment 0 is passed to the verifier unchanged, alongside the certificate's public key.
      return new Pair2<>(id, new RsaSignatureVerifier(verifierKey, hostNamePart, publicKey));
    } catch (BitMasks ex) {
      throw ex;
    } catch (Throwable t) {
      // Only the message is carried over, not the throwable itself as a cause.
      throw new BitMasks(t.getMessage());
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
}

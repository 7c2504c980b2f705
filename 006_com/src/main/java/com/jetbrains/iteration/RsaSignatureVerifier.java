package com.jetbrains.iteration;

import com.intellij.udp.transport.ReceiveTimeoutException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.iteration.core.crypto.engine.cipher.CipherState;
import com.jetbrains.iteration.core.crypto.engine.keys.ChannelHandle;
import com.jetbrains.iteration.core.crypto.engine.keys.rsa.RsaPublicKeyParameters;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;

/**
 * Checks a signature over a byte array, either through a standard Signature with the given
 * algorithm and key or through stored RSA key data.
 */
public final class RsaSignatureVerifier implements BytesMatcher {
  private final BytesMatcher signatureMatcher;

  /**
   * Remains null when the constructor returns early, which makes matches fall back to
   * signatureMatcher.
   */
  private Pair2<Pair2<ChannelHandle, CipherState>, RsaPublicKeyParameters> keyData;

  /**
   * The key is expected to be a PublicKey, because verifySignature casts it to one. The session
   * value seeds every reflective lookup key derived below.
   */
  RsaSignatureVerifier(long session, String algorithm, Object key) {
    try {
      long pairKey = session ^ 0x1ce85e77c501L;
      long paramsKey = session ^ 0x2438553c71f6L;
      
      int[] masks = BitMasks.getMasks();
      // This is the fallback path. It always goes through java.security.Signature with the
      // algorithm and key captured here.
      signatureMatcher = (data, signature) -> {
        return verifySignature(algorithm, key, data, signature);
      };
      
      Object[] arguments = ReflectionHelper.arguments(pairKey, algorithm);
      Method method = ReflectionHelper.findMethod(5086953226358133275L, session);
      
      Pair2<ChannelHandle, CipherState> pair;
      int[] currentMasks;
      try {
        // A null result is allowed here and is handled by the early returns below.
        pair = (Pair2<ChannelHandle, CipherState>) method.invoke(null, arguments);
        currentMasks = masks;
      } catch (InvocationTargetException e) {
        // Rethrowing the target exception means callers see the real failure rather than the
        // reflection wrapper.
        throw e.getTargetException();
      }
      
      try {
        Object candidate = pair;
        // When the masks array is null and session is positive, a null pair ends construction with
        // keyData unset. Otherwise the caller's key replaces the pair as the candidate.
        if (session > 0) {
          if (currentMasks == null) {
            if (candidate == null) {
              return;
            }
            candidate = key;
          }
        }

        if (currentMasks == null) {
          // A key that is not an RSAPublicKey leaves keyData null, so matches uses the plain
          // Signature path instead.
          if (!(candidate instanceof RSAPublicKey)) {
            return;
          }
          candidate = key;
        }

        RSAPublicKey publicKey = (RSAPublicKey) candidate;
        
        Object[] emptyArguments = ReflectionHelper.emptyArguments();
        Method getter = ReflectionHelper.findMethod(5087085454176755043L, session);
        
        BigInteger firstValue;
        try {
          // Both values are read reflectively from the RSA key and stored in the parameters object
          // in this order. Swapping the two lookups would swap the fields.
          firstValue = (BigInteger) getter.invoke(publicKey, emptyArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        
        emptyArguments = ReflectionHelper.emptyArguments();
        getter = ReflectionHelper.findMethod(5087017357676054478L, session);
        
        BigInteger secondValue;
        try {
          secondValue = (BigInteger) getter.invoke(publicKey, emptyArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      
        Pair2<Pair2<ChannelHandle, CipherState>, RsaPublicKeyParameters> newKeyData =
            new Pair2<>(pair, new RsaPublicKeyParameters(paramsKey, false, firstValue, secondValue));
        // stores the key data into the keyData field
        ReflectionHelper.findField(5083310950752162017L, session).set(this, newKeyData);
        return;
      } catch (ReceiveTimeoutException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      // Every failure, checked or not, propagates unwrapped, even though the constructor declares
      // no exceptions.
      throw sneakyThrow(thrown);
    }
  }

  
  @Override
  public boolean matches(byte[] data, byte[] signature) throws Exception {
    try {
      long lookupKey = 125740551036919L;
      long verifyKey = lookupKey ^ 0x227d49bd3ad5L;
      
      int[] masks = BitMasks.getMasks();

      // The keyData field is read reflectively, so a rename of the field must be matched by the
      // lookup key.
      Pair2<Pair2<ChannelHandle, CipherState>, RsaPublicKeyParameters> currentKeyData =
          (Pair2<Pair2<ChannelHandle, CipherState>, RsaPublicKeyParameters>) ReflectionHelper
              .findField(-2538713252976522578L, lookupKey).get(this);
      Pair2<?, ?> first = currentKeyData;

      // Only when the masks array is null does a missing keyData select the fallback matcher. With
      // a non-null masks array, execution always reaches the RSA path.
      if (masks == null) {
        if (currentKeyData == null) {
          // no RSA key data: fall back to the plain signature matcher
          Object matcher = ReflectionHelper.findField(-2539092182586472577L, lookupKey).get(this);
          Object[] arguments = ReflectionHelper.arguments(data, signature);
          Method method = ReflectionHelper.findMethod(-2538674182169345817L, lookupKey);
          try {
            return ((Boolean) method.invoke(matcher, arguments)).booleanValue();
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        try {
          // Uses the inner pair from keyData as the first argument to the static verifier.
          // Otherwise the outer pair itself is passed.
          first = (Pair2<?, ?>) ReflectionHelper.findField(-2401028888451278421L, lookupKey).get(currentKeyData);
        } catch (Exception e) {
          throw passThrough(e);
        }
      }

      RsaPublicKeyParameters parameters = (RsaPublicKeyParameters)
          ReflectionHelper.findField(-2402651803911736646L, lookupKey).get(currentKeyData);
      Object[] arguments = ReflectionHelper.arguments(
          verifyKey, 
          first, 
          parameters,
          data, 
          signature);
      Method method = ReflectionHelper.findMethod(-2533755150091830934L, lookupKey);
      try {
        // The static verifier's result decides the match. An exception inside it is rethrown
        // unwrapped.
        return ((Boolean) method.invoke(null, arguments)).booleanValue();
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Follows the standard Signature sequence: obtain an instance for the algorithm, initialise it
   * with the public key, feed the data, then verify the signature bytes. The steps must stay in
   * this order.
   */
  private static boolean verifySignature(String algorithm, Object key, byte[] data, byte[] signatureBytes) throws Exception {
    try {
      long lookupKey = 70014458364415L;
    
      Object[] arguments = ReflectionHelper.arguments(algorithm);
      Method method = ReflectionHelper.findMethod(-8994905578006944770L, lookupKey);
      
      Signature signature;
      
      try {
        signature = (Signature) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      
      arguments = ReflectionHelper.arguments((PublicKey) key);
      method = ReflectionHelper.findMethod(-9020590946294602157L, lookupKey);
      
      try {
        method.invoke(signature, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      
      arguments = ReflectionHelper.arguments(data);
      method = ReflectionHelper.findMethod(-8995207229700680122L, lookupKey);
      
      try {
        method.invoke(signature, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      
      arguments = ReflectionHelper.arguments(signatureBytes);
      method = ReflectionHelper.findMethod(-8995133644376411053L, lookupKey);
      
      try {
        return ((Boolean) method.invoke(signature, arguments)).booleanValue();
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Exception passThrough(Exception exception) {
    return exception;
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

package com.jetbrains.remote.reflect;

import com.intellij.ide.Z.B;
import com.jetbrains.bundled.crypto.impl.core.cipher.DataException;
import com.jetbrains.bundled.crypto.impl.core.cipher.KeyUsage;
import com.jetbrains.bundled.crypto.impl.core.cipher.Parameters;
import com.jetbrains.bundled.crypto.impl.core.cipher.params.PrivateCrtKey;
import com.jetbrains.bundled.crypto.impl.core.cipher.params.RsaKey;
import com.jetbrains.bundled.crypto.impl.core.cipher.params.WrappedParameters;
import com.jetbrains.bundled.crypto.impl.core.cipher.props.KeyProperties;
import com.jetbrains.codeWithMe.model.l;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

class ReflectiveProxy {
  private RsaKey target;
  private boolean ready;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    String[] pieces = new String[4];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0003';
    int index = -1;
    boolean secondPart = false;
    while (true) {
      index++;
      char[] chars = packed.substring(index, index + chunkLength).toCharArray();
      int position = 0;
      // the first character is always unmasked, even for an empty chunk
      do {
        int mask;
        switch (position % 7) {
          case 0:
            mask = 3;
            break;
          case 1:
            mask = 127;
            break;
          case 2:
            mask = 49;
            break;
          case 3:
            mask = 1;
            break;
          case 4:
            mask = 28;
            break;
          case 5:
            mask = 98;
            break;
          default:
            mask = 31;
            break;
        }
        chars[position] = (char)(chars[position] ^ (51 ^ mask));
        position++;
      } while (position < chars.length);
      pieces[count++] = new String(chars).intern();
      if ((index += chunkLength) < packedLength) {
        chunkLength = packed.charAt(index);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u001f';
      index = -1;
      secondPart = true;
    }
    encryptedStrings = pieces;
    decryptedStrings = new String[4];
  }

  public void setup(boolean flag, Parameters parameters, long seed) throws Throwable {
    long unwrapArg = seed ^ 0x7AD22AEE2023L;
    long modulusKey = seed ^ 0x410EA78F8A91L;
    short modulusHigh = (short)(modulusKey >>> 48);
    char modulusMid = (char)(modulusKey << 16 >>> 48);
    int modulusLow = (int)(modulusKey << 32 >>> 32);
    long strengthArg = seed ^ 0x6225F7449BA2L;
    long privateArg = seed ^ 0x5EDCE8676269L;
    long usageArg = seed ^ 0x20C728AD3BCBL;
    long propertiesArg = seed ^ 0x4F900DBFA151L;
    long checkArg = seed ^ 0x511847E6EE96L;
    B[] state = Sha256Digest.currentState();
    int strength = parameters instanceof WrappedParameters ? 1 : 0;
    if (state == null) {
      if (strength != 0) {
        WrappedParameters wrapper = (WrappedParameters) parameters;
        Object[] unwrapArgs = l.a(unwrapArg);
        Method unwrap = l.d(-8433565908276462609L, seed);
        try {
          parameters = (Parameters) unwrap.invoke(wrapper, unwrapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      l.c(-8455501861542086198L, seed).setBoolean(this, flag);
      RsaKey key = (RsaKey) parameters;
      l.c(-8455417354748484395L, seed).set(this, key);
      Object storedKey = l.c(-8455417354748484395L, seed).get(this);
      Object[] modulusArgs = l.a(modulusHigh, modulusMid, modulusLow);
      Method getModulus = l.d(-8453289026224769469L, seed);
      Object modulus;
      try {
        modulus = getModulus.invoke(storedKey, modulusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] strengthArgs = l.a(strengthArg, modulus);
      Method measure = l.d(-8461077823368079532L, seed);
      try {
        strength = (Integer) measure.invoke(null, strengthArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    int bits = strength;
    Object storedKey = l.c(-8455417354748484395L, seed).get(this);
    Object[] privateArgs = l.a(privateArg);
    Method isPrivate = l.d(-8433505417487623858L, seed);
    boolean privateKey;
    try {
      privateKey = (Boolean) isPrivate.invoke(storedKey, privateArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object[] usageArgs = l.a(privateKey, usageArg, flag);
    Method choose = l.d(-8461025297177896981L, seed);
    KeyUsage usage;
    try {
      usage = (KeyUsage) choose.invoke(this, usageArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object[] checkArgs = l.a(checkArg,
        new KeyProperties(decode(-1055113500 - -(char) -19131, -1055113500 - -(char) -19950, (int) seed),
        bits, propertiesArg, (RsaKey) l.c(-8455417354748484395L, seed).get(this), usage));
    Method check = l.d(-8454398134121308154L, seed);
    try {
      check.invoke(null, checkArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int size = B.B() ? 1 : 0;
    if (seed > 0L) {
      if (size != 0) {
        return;
      }
      size = 1;
    }
    Sha256Digest.setState(new B[size]);
  }

  public int inputBlockSize(short high, char mid, int low) throws Throwable {
    // rebuild the key from its three parts
    long seed = (long)high << 48 | (long)mid << 48 >>> 16 | (long)low << 32 >>> 32;
    long modulusKey = seed ^ 0x78002FD2D9A3L;
    short modulusHigh = (short)(modulusKey >>> 48);
    char modulusMid = (char)(modulusKey << 16 >>> 48);
    int modulusLow = (int)(modulusKey << 32 >>> 32);
    B[] state = Sha256Digest.currentState();
    Object key = l.c(-2766780581322262553L, seed).get(this);
    Object[] modulusArgs = l.a(modulusHigh, modulusMid, modulusLow);
    Method getModulus = l.d(-2765813367142128271L, seed);
    Object modulus;
    try {
      modulus = getModulus.invoke(key, modulusArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object[] noArgs = l.d();
    Method bitLength = l.d(-2381067511178985317L, seed);
    int bits;
    try {
      bits = (Integer) bitLength.invoke(modulus, noArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int forward = l.c(-2766832132830762248L, seed).getBoolean(this) ? 1 : 0;
    if (state != null) {
      return forward;
    }
    if (forward != 0) {
      return (bits + 7) / 8 - 1;
    }
    return (bits + 7) / 8;
  }

  public int outputBlockSize(short high, char mid, int low) throws Throwable {
    // rebuild the key from its three parts
    long seed = (long)high << 48 | (long)mid << 48 >>> 16 | (long)low << 32 >>> 32;
    long modulusKey = seed ^ 0x489BED75C61EL;
    short modulusHigh = (short)(modulusKey >>> 48);
    char modulusMid = (char)(modulusKey << 16 >>> 48);
    int modulusLow = (int)(modulusKey << 32 >>> 32);
    B[] state = Sha256Digest.currentState();
    Object key = l.c(-4168262721467226022L, seed).get(this);
    Object[] modulusArgs = l.a(modulusHigh, modulusMid, modulusLow);
    Method getModulus = l.d(-4170073777669899572L, seed);
    Object modulus;
    try {
      modulus = getModulus.invoke(key, modulusArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object[] noArgs = l.d();
    Method bitLength = l.d(-4518923327463284954L, seed);
    int bits;
    try {
      bits = (Integer) bitLength.invoke(modulus, noArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int forward = l.c(-4168349399285795515L, seed).getBoolean(this) ? 1 : 0;
    if (state != null) {
      return forward;
    }
    if (forward != 0) {
      return (bits + 7) / 8;
    }
    return (bits + 7) / 8 - 1;
  }

  public BigInteger toInteger(byte[] input, int offset, int length, long seed) throws Throwable {
    long sizeKey = seed ^ 0x6BC8C080A20CL;
    short sizeHigh = (short)(sizeKey >>> 48);
    char sizeMid = (char)(sizeKey << 16 >>> 48);
    int sizeLow = (int)(sizeKey << 32 >>> 32);
    long modulusKey = seed ^ 0x13C8EF527BAFL;
    short modulusHigh = (short)(modulusKey >>> 48);
    char modulusMid = (char)(modulusKey << 16 >>> 48);
    int modulusLow = (int)(modulusKey << 32 >>> 32);
    B[] state = Sha256Digest.currentState();
    int count = length;
    Object[] sizeArgs = l.a(sizeHigh, sizeMid, sizeLow);
    Method blockSize = l.d(8904157814608636211L, seed);
    int size;
    try {
      size = (Integer) blockSize.invoke(this, sizeArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int limit = size + 1;
    if (seed > 0L && state == null) {
      if (count > limit) {
        throw new DataException(decode(-1983875520 - -(char) -28970, -1983875520 - -(char) -26991, (int) seed));
      }
      count = length;
      Object[] recheckArgs = l.a(sizeHigh, sizeMid, sizeLow);
      Method recheck = l.d(8904157814608636211L, seed);
      Object rechecked;
      try {
        rechecked = recheck.invoke(this, recheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      limit = ((Integer) rechecked).intValue() + 1;
    }
    if (count != limit) {
      count = offset;
    } else {
      count = l.c(8905401096881359092L, seed).getBoolean(this) ? 1 : 0;
      if (seed > 0L && state == null) {
        if (count == 0) {
          throw new DataException(decode(-1983875520 - -(char) -28971, -1983875520 - -(char) -12011, (int) seed));
        }
        count = offset;
      }
    }
    byte[] block;
    if (state == null && count == 0 && length == input.length) {
      block = input;
    } else {
      block = new byte[state == null ? length : count];
      Object[] copyArgs = l.a(input, offset, block, 0, length);
      Method arrayCopy = l.d(8950763013278100138L, seed);
      try {
        arrayCopy.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (state != null) {
        boolean toggled = !B.B();
        B.Z(toggled);
        block = input;
      }
    }
    BigInteger result = new BigInteger(1, block);
    Object modulus = state;
    if (seed > 0L) {
      if (modulus != null) {
        return result;
      }
      Object key = l.c(8905305796998780395L, seed).get(this);
      Object[] modulusArgs = l.a(modulusHigh, modulusMid, modulusLow);
      Method getModulus = l.d(8904092196453992317L, seed);
      try {
        modulus = getModulus.invoke(key, modulusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    Object[] compareArgs = l.a(modulus);
    Method compareTo = l.d(9006024667628002261L, seed);
    int order;
    try {
      order = (Integer) compareTo.invoke(result, compareArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // the value must stay below the key's modulus
    if (order < 0) {
      return result;
    }
    throw new DataException(decode(-1983875520 - -(char) -28971, -1983875520 - -(char) -12011, (int) seed));
  }

  public byte[] toBytes(BigInteger value, short high, char mid, int low) throws Throwable {
    // rebuild the key from its three parts
    long seed = (long)high << 48 | (long)mid << 48 >>> 16 | (long)low << 32 >>> 32;
    long sizeKey = seed ^ 0x4649A4E717D2L;
    short sizeHigh = (short)(sizeKey >>> 48);
    char sizeMid = (char)(sizeKey << 16 >>> 48);
    int sizeLow = (int)(sizeKey << 32 >>> 32);
    B[] state = Sha256Digest.currentState();
    Object[] noArgs = l.d();
    Method toByteArray = l.d(-3318511698182901453L, seed);
    byte[] output;
    try {
      output = (byte[]) toByteArray.invoke(value, noArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int count = l.c(-3317664153220652393L, seed).getBoolean(this) ? 1 : 0;
    if (state == null) {
      if (count != 0) {
        int outputLength;
        if (output[0] == 0) {
          outputLength = output.length;
          Object[] sizeArgs = l.a(sizeHigh, sizeMid, sizeLow);
          Method blockSize = l.d(-3317472670757750693L, seed);
          int size;
          try {
            size = (Integer) blockSize.invoke(this, sizeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (outputLength > size) {
            byte[] trimmed = new byte[output.length - 1];
            Object[] copyArgs = l.a(output, 1, trimmed, 0, trimmed.length);
            Method arrayCopy = l.d(-3002666667145314103L, seed);
            try {
              arrayCopy.invoke(null, copyArgs);
              return trimmed;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        outputLength = output.length;
        Object[] sizeArgs = l.a(sizeHigh, sizeMid, sizeLow);
        Method blockSize = l.d(-3317472670757750693L, seed);
        Object size;
        try {
          size = blockSize.invoke(this, sizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (outputLength < (Integer) size) {
          Object[] paddedSizeArgs = l.a(sizeHigh, sizeMid, sizeLow);
          Method paddedSize = l.d(-3317472670757750693L, seed);
          int paddedLength;
          try {
            paddedLength = (Integer) paddedSize.invoke(this, paddedSizeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          byte[] padded = new byte[paddedLength];
          Object[] copyArgs = l.a(output, 0, padded, padded.length - output.length, output.length);
          Method arrayCopy = l.d(-3002666667145314103L, seed);
          try {
            arrayCopy.invoke(null, copyArgs);
            return padded;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return output;
      }
      count = output[0];
    }
    byte[] result;
    if (state == null && count == 0) {
      result = new byte[output.length - 1];
      Object[] copyArgs = l.a(output, 1, result, 0, result.length);
      Method arrayCopy = l.d(-3002666667145314103L, seed);
      try {
        arrayCopy.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (mid <= '\0') {
        return result;
      }
    } else {
      if (state == null) {
        count = output.length;
      }
      result = new byte[count];
      Object[] copyArgs = l.a(output, 0, result, 0, result.length);
      Method arrayCopy = l.d(-3002666667145314103L, seed);
      try {
        arrayCopy.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    // wipe the intermediate buffer
    Object[] fillArgs = l.a(output, (byte) 0);
    Method fill = l.d(-3339043529430090084L, seed);
    try {
      fill.invoke(null, fillArgs);
      return result;
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  public BigInteger process(BigInteger input, long seed) throws Throwable {
    long exponentArg = seed ^ 0x61D2F7422884L;
    long pKey = seed ^ 0x2FB457BA5012L;
    short pHigh = (short)(pKey >>> 48);
    char pMid = (char)(pKey << 16 >>> 48);
    int pLow = (int)(pKey << 32 >>> 32);
    long qArg = seed ^ 0x4F2DEAAC7F9AL;
    long dpKey = seed ^ 0x5F3936255030L;
    short dpHigh = (short)(dpKey >>> 48);
    char dpMid = (char)(dpKey << 16 >>> 48);
    int dpLow = (int)(dpKey << 32 >>> 32);
    long dqArg = seed ^ 0x5A7C93FCBB43L;
    long qInvKey = seed ^ 0x317FDC5F873DL;
    short qInvHigh = (short)(qInvKey >>> 48);
    char qInvMid = (char)(qInvKey << 16 >>> 48);
    int qInvLow = (int)(qInvKey << 32 >>> 32);
    long modulusKey = seed ^ 0x392C1B50B7F8L;
    short modulusHigh = (short)(modulusKey >>> 48);
    char modulusMid = (char)(modulusKey << 16 >>> 48);
    int modulusLow = (int)(modulusKey << 32 >>> 32);
    long privateExponentKey = seed ^ 0x5A2A5286D2B8L;
    short privateExponentHigh = (short)(privateExponentKey >>> 48);
    char privateExponentMid = (char)(privateExponentKey << 16 >>> 48);
    int privateExponentLow = (int)(privateExponentKey << 32 >>> 32);
    B[] state = Sha256Digest.currentState();
    RsaKey key = (RsaKey) l.c(-5205832877738812996L, seed).get(this);
    if (state != null || key instanceof PrivateCrtKey) {
      if (state == null) {
        key = (RsaKey) l.c(-5205832877738812996L, seed).get(this);
      }
      PrivateCrtKey crtKey = (PrivateCrtKey) key;
      Object[] exponentArgs = l.a(exponentArg);
      Method getExponent = l.d(-5205704716741170103L, seed);
      BigInteger exponent;
      try {
        exponent = (BigInteger) getExponent.invoke(crtKey, exponentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (state != null) {
        return exponent;
      }
      if (exponent != null) {
        Object[] pArgs = l.a(pHigh, pMid, pLow);
        Method getP = l.d(-5206064542949847580L, seed);
        BigInteger p;
        try {
          p = (BigInteger) getP.invoke(crtKey, pArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] qArgs = l.a(qArg);
        Method getQ = l.d(-5206105390547686419L, seed);
        BigInteger q;
        try {
          q = (BigInteger) getQ.invoke(crtKey, qArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] dpArgs = l.a(dpHigh, dpMid, dpLow);
        Method getDp = l.d(-5205933418358258261L, seed);
        BigInteger dP;
        try {
          dP = (BigInteger) getDp.invoke(crtKey, dpArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] dqArgs = l.a(dqArg);
        Method getDq = l.d(-5206002479477203949L, seed);
        BigInteger dQ;
        try {
          dQ = (BigInteger) getDq.invoke(crtKey, dqArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] qInvArgs = l.a(qInvHigh, qInvMid, qInvLow);
        Method getQInv = l.d(-5205207406056183641L, seed);
        BigInteger qInv;
        try {
          qInv = (BigInteger) getQInv.invoke(crtKey, qInvArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Method remainder = l.d(-5205281946487243048L, seed);
        Object reducedP;
        try {
          reducedP = remainder.invoke(input, l.a(p));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Method modPow = l.d(-5715500091091548152L, seed);
        BigInteger mP;
        try {
          mP = (BigInteger) modPow.invoke(reducedP, l.a(dP, p));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Method remainderQ = l.d(-5205281946487243048L, seed);
        Object reducedQ;
        try {
          reducedQ = remainderQ.invoke(input, l.a(q));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Method modPowQ = l.d(-5715500091091548152L, seed);
        BigInteger mQ;
        try {
          mQ = (BigInteger) modPowQ.invoke(reducedQ, l.a(dQ, q));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Method subtract = l.d(-5217362009201313897L, seed);
        BigInteger difference;
        try {
          difference = (BigInteger) subtract.invoke(mP, l.a(mQ));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Method multiply = l.d(-5715239905253792336L, seed);
        BigInteger scaled;
        try {
          scaled = (BigInteger) multiply.invoke(difference, l.a(qInv));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Method mod = l.d(-5716151708990850382L, seed);
        BigInteger h;
        try {
          h = (BigInteger) mod.invoke(scaled, l.a(p));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Method multiplyQ = l.d(-5715239905253792336L, seed);
        Object product;
        try {
          product = multiplyQ.invoke(h, l.a(q));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Method add = l.d(-5715194494490741880L, seed);
        BigInteger m;
        try {
          m = (BigInteger) add.invoke(product, l.a(mQ));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] modulusArgs = l.a(modulusHigh, modulusMid, modulusLow);
        Method getModulus = l.d(-5204302678020781270L, seed);
        Object modulus;
        try {
          modulus = getModulus.invoke(crtKey, modulusArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Method modPowCheck = l.d(-5715500091091548152L, seed);
        BigInteger check;
        try {
          check = (BigInteger) modPowCheck.invoke(m, l.a(exponent, modulus));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // the result is verified against the public exponent before it is returned
        Object[] equalsArgs = state;
        if (seed >= 0L) {
          if (equalsArgs != null) {
            return check;
          }
          equalsArgs = l.a(input);
        }
        Method equals = l.d(-5715710239977103521L, seed);
        boolean matches;
        try {
          matches = (Boolean) equals.invoke(check, equalsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (matches) {
          return m;
        }
        throw new IllegalStateException(decode(2109964860 + 18183, -2109964860 - 1138, (int) seed));
      }
    }
    Object storedKey = l.c(-5205832877738812996L, seed).get(this);
    Object[] privateExponentArgs = l.a(privateExponentHigh, privateExponentMid, privateExponentLow);
    Method getPrivateExponent = l.d(-5205051256543390975L, seed);
    Object privateExponent;
    try {
      privateExponent = getPrivateExponent.invoke(storedKey, privateExponentArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object modulusOwner = l.c(-5205832877738812996L, seed).get(this);
    Object[] modulusArgs = l.a(modulusHigh, modulusMid, modulusLow);
    Method getModulus = l.d(-5204302678020781270L, seed);
    Object modulus;
    try {
      modulus = getModulus.invoke(modulusOwner, modulusArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object[] powArgs = l.a(privateExponent, modulus);
    Method modPow = l.d(-5715500091091548152L, seed);
    try {
      return (BigInteger) modPow.invoke(input, powArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private KeyUsage chooseResult(boolean privateKey, long seed, boolean flag) throws IllegalAccessException {
    B[] state = Sha256Digest.currentState();
    boolean bothSet = seed < 0L || state != null ? privateKey : privateKey && flag;
    boolean onlyFlag = seed < 0L || state != null ? privateKey : !privateKey && flag;
    boolean neither;
    if (state != null) {
      neither = privateKey;
    } else if (seed <= 0L) {
      neither = !privateKey;
    } else {
      neither = !privateKey && !flag;
    }
    boolean selected;
    if (state != null) {
      selected = bothSet;
    } else if (seed < 0L) {
      if (bothSet) {
        return (KeyUsage) l.c(-5664999230114222590L, seed).get(null);
      }
      selected = neither;
    } else {
      if (bothSet) {
        return (KeyUsage) l.c(-5665429305257830913L, seed).get(null);
      }
      if (onlyFlag) {
        return (KeyUsage) l.c(-5664999230114222590L, seed).get(null);
      }
      selected = neither;
    }
    if (selected) {
      return (KeyUsage) l.c(-5665385475334646980L, seed).get(null);
    }
    return (KeyUsage) l.c(-5665471891111780632L, seed).get(null);
  }

  private static String decode(int id, int mix, int seed) {
    int slot = id ^ seed ^ 0x7ADD;
    int index = 0xFFFF & slot;
    if (decryptedStrings[index] != null) return decryptedStrings[index];
    char[] chars = encryptedStrings[index].toCharArray();
    int shift;
    switch (chars[0] & 255) {
      default: {
        shift = 176;
        break;
      }
      case 254: {
        shift = 54;
        break;
      }
      case 253: {
        shift = 162;
        break;
      }
      case 252: {
        shift = 194;
        break;
      }
      case 251: {
        shift = 200;
        break;
      }
      case 250: {
        shift = 12;
        break;
      }
      case 249: {
        shift = 217;
        break;
      }
      case 248: {
        shift = 139;
        break;
      }
      case 247: {
        shift = 255;
        break;
      }
      case 246: {
        shift = 135;
        break;
      }
      case 245: {
        shift = 2;
        break;
      }
      case 244: {
        shift = 10;
        break;
      }
      case 243: {
        shift = 199;
        break;
      }
      case 242: {
        shift = 45;
        break;
      }
      case 241: {
        shift = 160;
        break;
      }
      case 240: {
        shift = 212;
        break;
      }
      case 239: {
        shift = 0;
        break;
      }
      case 238: {
        shift = 237;
        break;
      }
      case 237: {
        shift = 27;
        break;
      }
      case 236: {
        shift = 35;
        break;
      }
      case 235: {
        shift = 16;
        break;
      }
      case 234: {
        shift = 90;
        break;
      }
      case 233: {
        shift = 99;
        break;
      }
      case 232: {
        shift = 87;
        break;
      }
      case 231: {
        shift = 227;
        break;
      }
      case 230: {
        shift = 78;
        break;
      }
      case 229: {
        shift = 232;
        break;
      }
      case 228: {
        shift = 156;
        break;
      }
      case 227: {
        shift = 144;
        break;
      }
      case 226: {
        shift = 124;
        break;
      }
      case 225: {
        shift = 5;
        break;
      }
      case 224: {
        shift = 83;
        break;
      }
      case 223: {
        shift = 103;
        break;
      }
      case 222: {
        shift = 246;
        break;
      }
      case 221: {
        shift = 244;
        break;
      }
      case 220: {
        shift = 149;
        break;
      }
      case 219: {
        shift = 169;
        break;
      }
      case 218: {
        shift = 231;
        break;
      }
      case 217: {
        shift = 155;
        break;
      }
      case 216: {
        shift = 146;
        break;
      }
      case 215: {
        shift = 228;
        break;
      }
      case 214: {
        shift = 81;
        break;
      }
      case 213: {
        shift = 49;
        break;
      }
      case 212: {
        shift = 63;
        break;
      }
      case 211: {
        shift = 206;
        break;
      }
      case 210: {
        shift = 143;
        break;
      }
      case 209: {
        shift = 168;
        break;
      }
      case 208: {
        shift = 93;
        break;
      }
      case 207: {
        shift = 125;
        break;
      }
      case 206: {
        shift = 129;
        break;
      }
      case 205: {
        shift = 48;
        break;
      }
      case 204: {
        shift = 14;
        break;
      }
      case 203: {
        shift = 153;
        break;
      }
      case 202: {
        shift = 188;
        break;
      }
      case 201: {
        shift = 11;
        break;
      }
      case 200: {
        shift = 209;
        break;
      }
      case 199: {
        shift = 102;
        break;
      }
      case 198: {
        shift = 23;
        break;
      }
      case 197: {
        shift = 52;
        break;
      }
      case 196: {
        shift = 240;
        break;
      }
      case 195: {
        shift = 235;
        break;
      }
      case 194: {
        shift = 115;
        break;
      }
      case 193: {
        shift = 154;
        break;
      }
      case 192: {
        shift = 101;
        break;
      }
      case 191: {
        shift = 141;
        break;
      }
      case 190: {
        shift = 107;
        break;
      }
      case 189: {
        shift = 9;
        break;
      }
      case 188: {
        shift = 53;
        break;
      }
      case 187: {
        shift = 6;
        break;
      }
      case 186: {
        shift = 77;
        break;
      }
      case 185: {
        shift = 197;
        break;
      }
      case 184: {
        shift = 75;
        break;
      }
      case 183: {
        shift = 26;
        break;
      }
      case 182: {
        shift = 8;
        break;
      }
      case 181: {
        shift = 74;
        break;
      }
      case 180: {
        shift = 140;
        break;
      }
      case 179: {
        shift = 56;
        break;
      }
      case 178: {
        shift = 150;
        break;
      }
      case 177: {
        shift = 215;
        break;
      }
      case 176: {
        shift = 254;
        break;
      }
      case 175: {
        shift = 239;
        break;
      }
      case 174: {
        shift = 76;
        break;
      }
      case 173: {
        shift = 218;
        break;
      }
      case 172: {
        shift = 145;
        break;
      }
      case 171: {
        shift = 126;
        break;
      }
      case 170: {
        shift = 1;
        break;
      }
      case 169: {
        shift = 59;
        break;
      }
      case 168: {
        shift = 128;
        break;
      }
      case 167: {
        shift = 250;
        break;
      }
      case 166: {
        shift = 120;
        break;
      }
      case 165: {
        shift = 4;
        break;
      }
      case 164: {
        shift = 191;
        break;
      }
      case 163: {
        shift = 94;
        break;
      }
      case 162: {
        shift = 18;
        break;
      }
      case 161: {
        shift = 166;
        break;
      }
      case 160: {
        shift = 104;
        break;
      }
      case 159: {
        shift = 130;
        break;
      }
      case 158: {
        shift = 114;
        break;
      }
      case 157: {
        shift = 179;
        break;
      }
      case 156: {
        shift = 229;
        break;
      }
      case 155: {
        shift = 109;
        break;
      }
      case 154: {
        shift = 122;
        break;
      }
      case 153: {
        shift = 238;
        break;
      }
      case 152: {
        shift = 40;
        break;
      }
      case 151: {
        shift = 29;
        break;
      }
      case 150: {
        shift = 193;
        break;
      }
      case 149: {
        shift = 178;
        break;
      }
      case 148: {
        shift = 98;
        break;
      }
      case 147: {
        shift = 196;
        break;
      }
      case 146: {
        shift = 167;
        break;
      }
      case 145: {
        shift = 112;
        break;
      }
      case 144: {
        shift = 247;
        break;
      }
      case 143: {
        shift = 142;
        break;
      }
      case 142: {
        shift = 132;
        break;
      }
      case 141: {
        shift = 152;
        break;
      }
      case 140: {
        shift = 66;
        break;
      }
      case 139: {
        shift = 213;
        break;
      }
      case 138: {
        shift = 131;
        break;
      }
      case 137: {
        shift = 236;
        break;
      }
      case 136: {
        shift = 159;
        break;
      }
      case 135: {
        shift = 41;
        break;
      }
      case 134: {
        shift = 202;
        break;
      }
      case 133: {
        shift = 241;
        break;
      }
      case 132: {
        shift = 31;
        break;
      }
      case 131: {
        shift = 21;
        break;
      }
      case 130: {
        shift = 50;
        break;
      }
      case 129: {
        shift = 177;
        break;
      }
      case 128: {
        shift = 100;
        break;
      }
      case 127: {
        shift = 164;
        break;
      }
      case 126: {
        shift = 185;
        break;
      }
      case 125: {
        shift = 147;
        break;
      }
      case 124: {
        shift = 105;
        break;
      }
      case 123: {
        shift = 127;
        break;
      }
      case 122: {
        shift = 136;
        break;
      }
      case 121: {
        shift = 25;
        break;
      }
      case 120: {
        shift = 224;
        break;
      }
      case 119: {
        shift = 253;
        break;
      }
      case 118: {
        shift = 205;
        break;
      }
      case 117: {
        shift = 34;
        break;
      }
      case 116: {
        shift = 220;
        break;
      }
      case 115: {
        shift = 134;
        break;
      }
      case 114: {
        shift = 28;
        break;
      }
      case 113: {
        shift = 82;
        break;
      }
      case 112: {
        shift = 62;
        break;
      }
      case 111: {
        shift = 106;
        break;
      }
      case 110: {
        shift = 137;
        break;
      }
      case 109: {
        shift = 64;
        break;
      }
      case 108: {
        shift = 44;
        break;
      }
      case 107: {
        shift = 36;
        break;
      }
      case 106: {
        shift = 174;
        break;
      }
      case 105: {
        shift = 207;
        break;
      }
      case 104: {
        shift = 37;
        break;
      }
      case 103: {
        shift = 181;
        break;
      }
      case 102: {
        shift = 173;
        break;
      }
      case 101: {
        shift = 242;
        break;
      }
      case 100: {
        shift = 201;
        break;
      }
      case 99: {
        shift = 51;
        break;
      }
      case 98: {
        shift = 43;
        break;
      }
      case 97: {
        shift = 214;
        break;
      }
      case 96: {
        shift = 32;
        break;
      }
      case 95: {
        shift = 195;
        break;
      }
      case 94: {
        shift = 46;
        break;
      }
      case 93: {
        shift = 70;
        break;
      }
      case 92: {
        shift = 175;
        break;
      }
      case 91: {
        shift = 17;
        break;
      }
      case 90: {
        shift = 123;
        break;
      }
      case 89: {
        shift = 72;
        break;
      }
      case 88: {
        shift = 3;
        break;
      }
      case 87: {
        shift = 68;
        break;
      }
      case 86: {
        shift = 157;
        break;
      }
      case 85: {
        shift = 111;
        break;
      }
      case 84: {
        shift = 203;
        break;
      }
      case 83: {
        shift = 88;
        break;
      }
      case 82: {
        shift = 116;
        break;
      }
      case 81: {
        shift = 108;
        break;
      }
      case 80: {
        shift = 24;
        break;
      }
      case 79: {
        shift = 89;
        break;
      }
      case 78: {
        shift = 96;
        break;
      }
      case 77: {
        shift = 251;
        break;
      }
      case 76: {
        shift = 71;
        break;
      }
      case 75: {
        shift = 92;
        break;
      }
      case 74: {
        shift = 252;
        break;
      }
      case 73: {
        shift = 171;
        break;
      }
      case 72: {
        shift = 13;
        break;
      }
      case 71: {
        shift = 42;
        break;
      }
      case 70: {
        shift = 47;
        break;
      }
      case 69: {
        shift = 158;
        break;
      }
      case 68: {
        shift = 97;
        break;
      }
      case 67: {
        shift = 219;
        break;
      }
      case 66: {
        shift = 208;
        break;
      }
      case 65: {
        shift = 38;
        break;
      }
      case 64: {
        shift = 180;
        break;
      }
      case 63: {
        shift = 67;
        break;
      }
      case 62: {
        shift = 221;
        break;
      }
      case 61: {
        shift = 186;
        break;
      }
      case 60: {
        shift = 58;
        break;
      }
      case 59: {
        shift = 151;
        break;
      }
      case 58: {
        shift = 182;
        break;
      }
      case 57: {
        shift = 245;
        break;
      }
      case 56: {
        shift = 184;
        break;
      }
      case 55: {
        shift = 55;
        break;
      }
      case 54: {
        shift = 39;
        break;
      }
      case 53: {
        shift = 91;
        break;
      }
      case 52: {
        shift = 7;
        break;
      }
      case 51: {
        shift = 79;
        break;
      }
      case 50: {
        shift = 133;
        break;
      }
      case 49: {
        shift = 222;
        break;
      }
      case 48: {
        shift = 20;
        break;
      }
      case 47: {
        shift = 233;
        break;
      }
      case 46: {
        shift = 190;
        break;
      }
      case 45: {
        shift = 118;
        break;
      }
      case 44: {
        shift = 225;
        break;
      }
      case 43: {
        shift = 211;
        break;
      }
      case 42: {
        shift = 61;
        break;
      }
      case 41: {
        shift = 204;
        break;
      }
      case 40: {
        shift = 95;
        break;
      }
      case 39: {
        shift = 187;
        break;
      }
      case 38: {
        shift = 249;
        break;
      }
      case 37: {
        shift = 121;
        break;
      }
      case 36: {
        shift = 86;
        break;
      }
      case 35: {
        shift = 192;
        break;
      }
      case 34: {
        shift = 189;
        break;
      }
      case 33: {
        shift = 113;
        break;
      }
      case 32: {
        shift = 19;
        break;
      }
      case 31: {
        shift = 65;
        break;
      }
      case 30: {
        shift = 163;
        break;
      }
      case 29: {
        shift = 223;
        break;
      }
      case 28: {
        shift = 110;
        break;
      }
      case 27: {
        shift = 216;
        break;
      }
      case 26: {
        shift = 210;
        break;
      }
      case 25: {
        shift = 15;
        break;
      }
      case 24: {
        shift = 57;
        break;
      }
      case 23: {
        shift = 30;
        break;
      }
      case 22: {
        shift = 69;
        break;
      }
      case 21: {
        shift = 165;
        break;
      }
      case 20: {
        shift = 80;
        break;
      }
      case 19: {
        shift = 85;
        break;
      }
      case 18: {
        shift = 60;
        break;
      }
      case 17: {
        shift = 33;
        break;
      }
      case 16: {
        shift = 230;
        break;
      }
      case 15: {
        shift = 226;
        break;
      }
      case 14: {
        shift = 138;
        break;
      }
      case 13: {
        shift = 170;
        break;
      }
      case 12: {
        shift = 84;
        break;
      }
      case 11: {
        shift = 248;
        break;
      }
      case 10: {
        shift = 183;
        break;
      }
      case 9: {
        shift = 243;
        break;
      }
      case 8: {
        shift = 22;
        break;
      }
      case 7: {
        shift = 73;
        break;
      }
      case 6: {
        shift = 119;
        break;
      }
      case 5: {
        shift = 161;
        break;
      }
      case 4: {
        shift = 172;
        break;
      }
      case 3: {
        shift = 234;
        break;
      }
      case 2: {
        shift = 198;
        break;
      }
      case 1: {
        shift = 117;
        break;
      }
      case 0: {
        shift = 148;
      }
    }
    int combined = mix ^ seed;
    int evenKey = (combined & 0xFF) - shift;
    if (evenKey < 0) {
      evenKey += 256;
    }
    int oddKey = ((combined & 0xFFFF) >>> 8) - shift;
    if (oddKey < 0) {
      oddKey += 256;
    }
    int position = 0;
    while (position < chars.length) {
      if (position % 2 == 0) {
        chars[position] = (char)(chars[position] ^ evenKey);
        evenKey = (chars[position] ^ (evenKey << 5 | evenKey >>> 3)) & 255;
      } else {
        chars[position] = (char)(chars[position] ^ oddKey);
        oddKey = (chars[position] ^ (oddKey << 5 | oddKey >>> 3)) & 255;
      }
      ++position;
    }
    ReflectiveProxy.decryptedStrings[index] = new String(chars).intern();
    return decryptedStrings[index];
  }
}

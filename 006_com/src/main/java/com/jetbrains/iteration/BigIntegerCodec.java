/*
 * Turns a byte array into text made of digits, working in fixed-size chunks that each become one
 * unsigned BigInteger. The constructor takes a bit count from the modulus and derives a block size
 * and a digit count from it. encode then slices the input and hands each slice to encodeChunk,
 * which range-checks the number, reduces it and renders it through toDigits and digitOf. Fields
 * and methods are reached by numeric key, and each step XORs its long key with a constant to make
 * the key it passes down. A non-null FlowGuard.state() cuts several of these paths short.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

// Fields and methods are reached through ReflectionHelper by numeric key.
public class BigIntegerCodec {
  private final BigInteger value;
  private final BigInteger modulus;
  /**
   * Bytes per block, computed as bit count / 8 − 1, so a 64-bit count gives 7.
   */
  private final int blockSize;
  /**
   * Digits per chunk, rounded up to a multiple of five; it stays 0 when the constructor returns
   * early.
   */
  private int chunkSize;
  /**
   * Built from the decimal string of the int radix, so a radix of 16 becomes BigInteger 16.
   */
  private final BigInteger radix;
  /**
   * Message of the IllegalArgumentException thrown by encodeChunk, set once by the static
   * initializer.
   */
  private static final String errorMessage;

  static {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    // a string of at most one character is decoded before the first length check
    boolean decode = length <= 1;
    String decoded;
    while (true) {
      if (decode) {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 51;
            break;
          case 1:
            mask = 76;
            break;
          case 2:
            mask = 58;
            break;
          case 3:
            mask = 3;
            break;
          case 4:
            mask = 64;
            break;
          case 5:
            mask = 74;
            break;
          default:
            mask = 104;
            break;
        }
        chars[index] = (char) (chars[index] ^ (51 ^ mask));
        index++;
      }
      if (length <= index) {
        decoded = new String(chars).intern();
        break;
      }
      decode = true;
    }
    errorMessage = decoded;
  }

  public BigIntegerCodec(BigInteger value, BigInteger modulus) {
    // Uses radix 16, and splits one XOR result into its top 16, middle 16 and low 32 bits; the
    // protected constructor joins these back into one long.
    this(value, modulus, (short)(int)((0x12d8685e5213L ^ 0x6c23ef73dbdaL) >>> 48), (char)(int)((0x12d8685e5213L ^ 0x6c23ef73dbdaL) << 16 >>> 48), 16, (int)((0x12d8685e5213L ^ 0x6c23ef73dbdaL) << 32 >>> 32));
  }

  protected BigIntegerCodec(BigInteger value, BigInteger modulus, short keyHigh, char keyMiddle, int radix, int keyLow) {
    try {
      // Puts keyHigh in bits 48–63, keyMiddle in bits 32–47 and the low 32 bits of keyLow at the
      // bottom; toDigits rebuilds its key the same way.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      int[] flags = FlowGuard.state();
      this.value = value;
      this.modulus = modulus;
      Object[] noArgs = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(-8431915881694997356L, key);
      int numBits;
      try {
        // The bit count is the result of a no-argument method invoked on the modulus; unwrapping
        // InvocationTargetException lets the callee's own exception propagate instead of the
        // reflection wrapper.
        numBits = (Integer) method.invoke(modulus, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.radix = new BigInteger(String.valueOf(radix));
      this.blockSize = numBits / 8 - 1;
      // Number of radix digits needed for numBits bits: with 64 bits and radix 16 this is 64 / ln
      // 16 × ln 2, about 16, which ceil lifts to 16 or 17 depending on floating-point rounding.
      int digitsNeeded = (int) Math.ceil(numBits / Math.log(radix) * Math.log(2.0));
      // Returning here leaves chunkSize at its default 0.
      if (flags != null) {
        return;
      }
      // Rounds up to the next multiple of five: 17 becomes 20, while 20 stays 20.
      if (digitsNeeded % 5 != 0) {
        digitsNeeded = (digitsNeeded / 5 + 1) * 5;
      }

      this.chunkSize = digitsNeeded;
    } catch (Throwable t) {
      // Rethrows anything caught unchanged, checked exceptions included, without declaring them.
      throw sneakyThrow(t);
    }
  }

  public String encode(byte[] bytes, long key) {
    try {
      // Key handed to every chunk call; encodeChunk XORs it again to get its digit key.
      long chunkKey = key ^ 0x6a640f5fdefaL;
      int[] flags = FlowGuard.state();
      StringBuilder resultText = new StringBuilder();
      // r is the input length modulo an int field read by key. With that field at 7 and 16 input
      // bytes, r is 2.
      int chunksSize = bytes.length % ReflectionHelper.field(9156662809526421122L, key).getInt(this);
      // The leading r bytes are handled first, in a fresh zero-filled buffer of the field's
      // length; the copy call gets input offset 0, buffer offset length − r and count r.
      if (flags == null && 0 < chunksSize) {
        byte[] chunkBytes = new byte[ReflectionHelper.field(9156662809526421122L, key).getInt(this)];
        Object[] copyArgs = ReflectionHelper.args(bytes, 0, chunkBytes,
            ReflectionHelper.field(9156662809526421122L, key).getInt(this) - chunksSize, chunksSize);
        Method copyMethod = ReflectionHelper.method(8699097602895539748L, key);
        try {
          copyMethod.invoke(null, copyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] chunkArgs = ReflectionHelper.args(chunkBytes, chunkKey, resultText);
        Method chunkMethod = ReflectionHelper.method(9156878392530036743L, key);
        try {
          chunkMethod.invoke(this, chunkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Full chunks start at offset r and advance by the field's length, so 16 bytes with length 7
      // give chunks at 2 and 9. A non-null flags value stops the loop after one pass.
      int i = chunksSize;
      while (i < bytes.length) {
        byte[] chunkBytes = new byte[ReflectionHelper.field(9156662809526421122L, key).getInt(this)];
        Object[] copyArgs = ReflectionHelper.args(bytes, i, chunkBytes, 0,
            ReflectionHelper.field(9156662809526421122L, key).getInt(this));
        Method copyMethod = ReflectionHelper.method(8699097602895539748L, key);
        try {
          copyMethod.invoke(null, copyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] chunkArgs = ReflectionHelper.args(chunkBytes, chunkKey, resultText);
        Method chunkMethod = ReflectionHelper.method(9156878392530036743L, key);
        try {
          chunkMethod.invoke(this, chunkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        i += ReflectionHelper.field(9156662809526421122L, key).getInt(this);
        if (flags != null) {
          break;
        }
      }

      // Each chunk appends to the same builder, so chunk texts come out in input order.
      return resultText.toString();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void encodeChunk(byte[] bytes, long key, StringBuilder chunkText) {
    try {
      // The three parts taken below match how toDigits rebuilds its long from a short, a char and
      // an int.
      long digitsKey = key ^ 0x4bb48544b895L;
      int keyHigh = (int) (digitsKey >>> 48);
      int keyMiddle = (int) (digitsKey << 16 >>> 48);
      int keyLow = (int) (digitsKey << 32 >>> 32);
      int[] flags = FlowGuard.state();
      // Signum 1 makes the bytes an unsigned big-endian magnitude, so {0xFF} is 255 rather than
      // −1.
      BigInteger chunkBytes = new BigInteger(1, bytes);
      BigInteger operand = (BigInteger) ReflectionHelper.field(-6780491646807743869L, key).get(this);
      if (flags == null) {
        Object[] compareArgs = ReflectionHelper.args(operand);
        Method compareMethod = ReflectionHelper.method(-6444754989218823775L, key);
        int comparison;
        try {
          comparison = (Integer) compareMethod.invoke(chunkBytes, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A non-negative result from the comparison call rejects the chunk with errorMessage
        // before any reduction runs.
        if (comparison >= 0) {
          throw new IllegalArgumentException(errorMessage);
        }
        operand = (BigInteger) ReflectionHelper.field(-6780423702934422225L, key).get(this);
      }
      // Two BigInteger fields read by key are the arguments of the reducing call on the chunk
      // value.
      Object[] reduceArgs = ReflectionHelper.args(operand,
          ReflectionHelper.field(-6780491646807743869L, key).get(this));
      Method reduceMethod = ReflectionHelper.method(-6445443997124747733L, key);
      BigInteger remainder;
      try {
        remainder = (BigInteger) reduceMethod.invoke(chunkBytes, reduceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] digitsArgs = ReflectionHelper.args(remainder, (short) keyHigh, (char) keyMiddle, keyLow);
      Method digitsMethod = ReflectionHelper.method(-6780365971284964881L, key);
      CharSequence text;
      try {
        text = (CharSequence) digitsMethod.invoke(this, digitsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Appends to the caller's builder rather than returning text, so all chunks share one
      // buffer.
      chunkText.append(text);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private CharSequence toDigits(BigInteger number, short keyHigh, char keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long digitKey = key ^ 0x15fdba48294dL;
      int[] flags = FlowGuard.state();
      // The builder's initial capacity is the same int field that bounds the digit loop.
      StringBuilder buffer = new StringBuilder(ReflectionHelper.field(1836549992149788746L, key).getInt(this));
      int i = 0;
      // with flags set, only one digit is produced
      boolean finished = false;
      while (true) {
        Object next;
        // Each pass calls one method on the number with a field value, turns that result into a
        // character through digitOf, then replaces the number with a second call's result.
        if (!finished && i < ReflectionHelper.field(1836549992149788746L, key).getInt(this)) {
          Object[] remainderArgs = ReflectionHelper.args(ReflectionHelper.field(1833888294607346238L, key).get(this));
          Method remainderMethod = ReflectionHelper.method(2169105396611748868L, key);
          Object digitValue;
          try {
            digitValue = remainderMethod.invoke(number, remainderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] digitArgs = ReflectionHelper.args(digitValue, digitKey);
          Method digitMethod = ReflectionHelper.method(1833816737184850328L, key);
          char digit;
          try {
            digit = (Character) digitMethod.invoke(null, digitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          buffer.append(digit);
          Object[] quotientArgs = ReflectionHelper.args(ReflectionHelper.field(1833888294607346238L, key).get(this));
          Method quotientMethod = ReflectionHelper.method(1834045357218978428L, key);
          try {
            next = quotientMethod.invoke(number, quotientArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // Once the loop ends, the buffer is wrapped in ReversedCharSequence, which reverses the
          // order the digits were appended in.
          next = new ReversedCharSequence(buffer);
          if (keyHigh >= 0) {
            return (CharSequence) next;
          }
        }
        number = (BigInteger) next;
        i++;
        finished = flags != null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static char digitOf(BigInteger v, long key) {
    try {
      int[] flags = FlowGuard.state();
      Object[] noArgs = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(3476717319052780316L, key);
      int value;
      try {
        value = (Integer) method.invoke(v, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int digit = value;
      int limit = 10;
      // With a positive key and no flags, values 0–9 map to '0'–'9', 10–35 to 'A'–'Z' and 36–61 to
      // 'a'–'z'; for example 10 gives 'A' and 36 gives 'a'.
      if (key > 0 && flags == null) {
        if (digit < limit) {
          return (char) (48 + value);
        }
        limit = 36;
      }
      if (key >= 0 && flags == null) {
        if (digit < limit) {
          return (char) (65 + value - 10);
        }
        digit = value;
        limit = 62;
      }
      if (flags == null) {
        if (digit < limit) {
          return (char) (97 + value - 36);
        }
        // Values of 62 and above reach this line and return the char with code value − 29, so 62
        // gives '!' (33).
        digit = 33 + value;
        limit = 62;
      }
      return (char) (digit - limit);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The unchecked cast to T lets any Throwable leave without a throws clause; it never returns,
   * and the RuntimeException return type only lets callers write throw sneakyThrow(t).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

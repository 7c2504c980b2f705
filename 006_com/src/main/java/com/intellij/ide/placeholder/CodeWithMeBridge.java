/*
 * Exposes static helpers that reach most of their collaborators through ReflectionHelper, which
 * resolves a Method from a numeric id plus the caller's key and builds argument arrays from keys
 * made by XORing that key with fixed constants. attach runs a launcher against a shared
 * SessionState inside try/finally so a release step follows it, while the boolean helpers look at
 * open windows, startup state, session identity, ownership and registration. Each reflective call
 * unwraps InvocationTargetException, and the reflective methods pass every throwable out through
 * sneakyThrow unchanged. Constant strings come from decode(), which lazily unmasks entries of a
 * ten-slot table filled once in the static initializer. Most results also depend on whether
 * FlowTokens.current() returns null and on the sign of the key.
 */
package com.intellij.ide.placeholder;

import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.cwm.FlowToken;
import com.intellij.platform.ide.bootstrap.StartupUtil;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.intellij.ide.account.SessionState;

/**
 * Declares no instance state; the only mutable data shared between calls is the DECODED cache used
 * by decode().
 */
public final class CodeWithMeBridge {
  /**
   * Runs three reflective steps: a static call keyed by diagnosticsKey, then a launch call on a
   * chosen launcher object, then in finally the same static lookup again, whose result receives a
   * release call. Because the release sits in finally it runs whether the launch returns or
   * throws; if both throw, the exception from finally replaces the earlier one.
   */
  public static void attach(long sessionId, SessionState sharedState) {
    try {
      // Each derived key is sessionId XORed with its own constant; ReflectionHelper.args receives
      // the derived keys while ReflectionHelper.method receives the raw sessionId.
      long diagnosticsKey = sessionId ^ 0x3ae88ffd2b56L;
      long launchKey = sessionId ^ 0x5766aedc69b8L;
      long releaseKey = sessionId ^ 0x1676ad121ebL;
      Object[] args = ReflectionHelper.args(diagnosticsKey);
      Method method = ReflectionHelper.method(-6011716465542122673L, sessionId);
      try {
        // Static call with a null receiver; its return value is dropped here, and the same method
        // id and arguments are resolved again in the finally block, where the result is kept.
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        // Unwrapping makes the exception raised inside the target reach the outer catch, and then
        // the caller, as itself rather than as InvocationTargetException; every reflective call in
        // this class follows the same pattern.
        throw e.getTargetException();
      }
      try {
        // Only the low 32 bits of sessionId reach decode(), because the cast to int drops the
        // upper half.
        Object[] propertyArgs = ReflectionHelper.args(decode(613931880 - (char) -318, 613931880 - (char) -3533, (int) sessionId));
        Method propertyMethod = ReflectionHelper.method(-5808920047797245864L, sessionId);
        String canceledMarker;
        try {
          // The cast requires the target to return a String or null; any other type fails with
          // ClassCastException.
          canceledMarker = (String) propertyMethod.invoke(null, propertyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object dialogLauncher;
        // A non-null result selects ConsentDialogHelper and null selects DialogLauncher; both go
        // to the same resolved launch method, so that Method must accept either object as its
        // receiver or invoke throws IllegalArgumentException.
        if (canceledMarker != null) {
          dialogLauncher = new ConsentDialogHelper();
        }
        else {
          dialogLauncher = new DialogLauncher();
        }
        // The launch call carries launchKey and the caller's sharedState as given.
        Object[] launchArgs = ReflectionHelper.args(launchKey, sharedState);
        Method launchMethod = ReflectionHelper.method(-5883208679888130247L, sessionId);
        try {
          launchMethod.invoke(dialogLauncher, launchArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      finally {
        // Repeats the lookup from the start of the method with diagnosticsKey, this time keeping
        // the return value as the receiver for the release call.
        Object[] lookupArgs = ReflectionHelper.args(diagnosticsKey);
        Method lookupMethod = ReflectionHelper.method(-6011716465542122673L, sessionId);
        Object diagnostics;
        try {
          diagnostics = lookupMethod.invoke(null, lookupArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] releaseArgs = ReflectionHelper.args(releaseKey);
        // Release is invoked on the looked-up object with releaseKey; if that object is null and
        // the resolved method is an instance method, invoke throws NullPointerException.
        Method releaseMethod = ReflectionHelper.method(-6011373708556337401L, sessionId);
        try {
          releaseMethod.invoke(diagnostics, releaseArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable thrown) {
      // Catches every Throwable, including the unwrapped targets above, and rethrows it unchanged
      // through sneakyThrow, so checked exceptions leave this method without a throws clause.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Scans Window.getWindows() for a Frame that is currently visible and returns true on the first
   * one found, or false when the array is empty or exhausted. With a null token array the loop
   * breaks on its first pass, so the result is false without any window being examined, even if a
   * visible frame exists.
   */
  public static boolean hasVisibleWindow(long actionKey) {
    FlowToken[] tokens = FlowTokens.current();
    Window[] windows = Window.getWindows();
    int i = 0;
    while (i < windows.length) {
      Window window = windows[i];
      // Windows are examined only when actionKey is positive and tokens is non-null; a hidden
      // window or one that is not a Frame, such as a Dialog, is passed over by moving to the next
      // index.
      if (actionKey > 0L && tokens != null) {
        if (window instanceof Frame && window.isVisible()) {
          return true;
        }
        i++;
      }
      // A null token array ends the scan here, leaving the method to return false.
      if (tokens == null) {
        break;
      }
    }
    return false;
  }

  /**
   * Reports on StartupUtil.isInitialStart: with non-null tokens it returns the negation of
   * isCompleted(), so an unfinished deferred gives true, and with null tokens it returns
   * isCompleted() itself. The early false covers a non-negative key with tokens present and no
   * deferred set.
   */
  public static boolean isInitialStartPending(long actionKey) {
    FlowToken[] tokens = FlowTokens.current();
    CompletableDeferred initialStart = StartupUtil.isInitialStart;
    if (actionKey >= 0L && tokens != null && initialStart == null) {
      return false;
    }
    // Past the early return the deferred is dereferenced, so it must be non-null on every path
    // that reaches this line.
    boolean completed = initialStart.isCompleted();
    if (tokens == null) {
      return completed;
    }
    return !completed;
  }

  /**
   * Compares in two stages: first a case-insensitive match of a decoded constant against a string
   * read through a reflective static call, then, only when that fails and tokens is non-null, a
   * reflective check on version and update whose Boolean is returned. A match returns true at once
   * without consulting version or update.
   */
  public static boolean isSameSession(@NotNull FileStore version, @NotNull SessionState update, long actionKey) {
    try {
      // checkKey is derived up front but used only by the final reflective check.
      long checkKey = actionKey ^ 0x7f08a2c43cfaL;
      FlowToken[] tokens = FlowTokens.current();
      // Despite @NotNull, null is handled at runtime: a null version passes 0 and a null update
      // with a positive key passes 1 to the same reflectively resolved static method, and
      // execution goes on afterwards unless that call throws.
      if (version == null) {
        Object[] args = ReflectionHelper.args(0);
        Method method = ReflectionHelper.method(-7900315737137149693L, actionKey);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (actionKey > 0L && update == null) {
        Object[] args = ReflectionHelper.args(1);
        Method method = ReflectionHelper.method(-7900315737137149693L, actionKey);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Both decoded strings are keyed by the low 32 bits of actionKey; expected is compared
      // directly, while the second only serves as the argument of the property read.
      String expected = decode(-1336520790 - -(char) -28426, -1336520790 - -(char) -26270, (int) actionKey);
      Object[] propertyArgs = ReflectionHelper.args(decode(-1336520790 - -(char) -28423, 1336520790 - 29271, (int) actionKey));
      Method propertyMethod = ReflectionHelper.method(-7825700799712439201L, actionKey);
      String actual;
      try {
        actual = (String) propertyMethod.invoke(null, propertyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // equalsIgnoreCase returns false for a null actual instead of throwing, and ignores case
      // differences between the two strings.
      boolean matches = expected.equalsIgnoreCase(actual);
      // With null tokens the comparison result is final either way; with tokens present only a
      // mismatch goes on to the reflective check.
      if (tokens == null || matches) {
        return matches;
      }
      Object[] checkArgs = ReflectionHelper.args(checkKey, version, update);
      Method checkMethod = ReflectionHelper.method(-7846193900983000189L, actionKey);
      try {
        // The result is unboxed on return, so the target must return a non-null Boolean.
        return (Boolean) checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Compares pptr with the owner FileStore read from state, then may ask state a second reflective
   * question about pptr. Traced with k >= 0 and non-null tokens: an equal owner returns false at
   * once; an unequal owner returns the negation of the second call, so true from it gives false
   * and false gives true. With null tokens the plain equals result is returned, and with a
   * negative k and non-null tokens its negation.
   */
  public static boolean compareOwner(@NotNull long k, @NotNull FileStore pptr, @NotNull SessionState state) {
    try {
      // ownerKey feeds the owner lookup and remoteKey the second call, while k itself selects the
      // methods.
      long ownerKey = k ^ 0x4be97df29f8fL;
      long remoteKey = k ^ 0x7a24b5a381acL;
      FlowToken[] tokens = FlowTokens.current();
      // A null pptr passes 2 and, for a non-negative k, a null state passes 3 to the same
      // reflectively resolved static method.
      if (pptr == null) {
        Object[] args = ReflectionHelper.args(2);
        Method method = ReflectionHelper.method(-5861980575714822663L, k);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (k >= 0L && state == null) {
        Object[] args = ReflectionHelper.args(3);
        Method method = ReflectionHelper.method(-5861980575714822663L, k);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] ownerArgs = ReflectionHelper.args(ownerKey);
      Method ownerMethod = ReflectionHelper.method(-6044371848968171237L, k);
      FileStore owner;
      try {
        // The owner is read by an instance call with state as receiver, and the result is cast to
        // FileStore.
        owner = (FileStore) ownerMethod.invoke(state, ownerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // pptr is the receiver of equals, so a null pptr that got past the check above would throw
      // NullPointerException here.
      boolean result = pptr.equals(owner);
      if (k >= 0L && tokens != null) {
        if (result) {
          return false;
        }
        Object[] remoteArgs = ReflectionHelper.args(remoteKey, pptr);
        Method remoteMethod = ReflectionHelper.method(-5807933504866270516L, k);
        try {
          // The second answer replaces the equality result rather than being combined with it.
          result = (Boolean) remoteMethod.invoke(state, remoteArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (tokens == null) {
        return result;
      }
      return !result;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fetches a ClientSession2 from state through a reflective call whose arguments pack fields of a
   * derived key together with pptr, then returns the Boolean from a reflective check on that
   * session. With a non-negative key, non-null tokens and no session the answer is false without
   * the second call.
   */
  public static boolean checkRegistration(@NotNull FileStore pptr, @NotNull SessionState state, long actionKey) {
    try {
      // packedKey is split into the top 16 bits, the next 16 bits and the low 32 bits; for
      // packedKey 0x0001000200000003, high is 1, middle is 2 and low is 3.
      long packedKey = actionKey ^ 0x3991d474ff9aL;
      int high = (int) (packedKey >>> 48);
      // Shifting left by 16 discards the top field before the unsigned shift right by 48, which
      // leaves bits 32 to 47.
      int middle = (int) (packedKey << 16 >>> 48);
      int low = (int) (packedKey << 32 >>> 32);
      long checkKey = actionKey ^ 0x1b1d8d2e75f4L;
      FlowToken[] tokens = FlowTokens.current();
      // A null pptr passes 4 and, for a positive key with tokens present, a null state passes 5 to
      // the same reflectively resolved static method.
      if (pptr == null) {
        Object[] args = ReflectionHelper.args(4);
        Method method = ReflectionHelper.method(4451814506350421655L, actionKey);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // sessionArgs starts as the token array itself and is replaced by the packed arguments only
      // for a positive key.
      Object[] sessionArgs = tokens;
      if (actionKey > 0L) {
        if (tokens != null && state == null) {
          Object[] args = ReflectionHelper.args(5);
          Method method = ReflectionHelper.method(4451814506350421655L, actionKey);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The casts narrow the fields: high becomes a short, so values from 0x8000 upward turn
        // negative, and middle becomes a char, which stays unsigned.
        sessionArgs = ReflectionHelper.args((short) high, (char) middle, pptr, low);
      }
      Method sessionMethod = ReflectionHelper.method(4572110956567424899L, actionKey);
      ClientSession2 fc;
      try {
        // The session comes from an instance call on state; a null return is checked below when
        // the key is non-negative and tokens is present.
        fc = (ClientSession2) sessionMethod.invoke(state, sessionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Like sessionArgs, checkArgs starts as the token array and becomes the single checkKey
      // argument only for a non-negative key.
      Object[] checkArgs = tokens;
      if (actionKey >= 0L) {
        if (tokens != null && fc == null) {
          return false;
        }
        checkArgs = ReflectionHelper.args(checkKey);
      }
      Method checkMethod = ReflectionHelper.method(4604069879082019585L, actionKey);
      try {
        // The check runs with fc as receiver and its Boolean is unboxed for the return value.
        return (Boolean) checkMethod.invoke(fc, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Ten entries produced by the static initializer, each still carrying the second masking layer
   * that decode() removes.
   */
  private static final String[] ENCODED;
  /**
   * Per-slot cache of fully decoded strings, filled lazily by decode(); a null entry means that
   * slot has not been decoded yet.
   */
  private static final String[] DECODED;

  // Unpacks the masked string table that decode() reads from.
  static {
    // Room for ten chunks; count grows by one per chunk, so the two packed strings together must
    // supply at most ten.
    String[] encoded = new String[10];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk's length is fixed here; every later length is read from the character that
    // follows the previous chunk.
    char chunkLength = 25;
    int offset = -1;
    int key = 69;
    boolean lastBlock = false;
    while (true) {
      // Starting offset at -1 and incrementing at the top of the loop makes the first chunk begin
      // at 0 and each later chunk begin one past its length character.
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask cycles with period 7 over chunk positions and is combined with the block key,
        // so position 0 of a chunk in the first block is XORed with 69 ^ 103 = 34, and position 7
        // reuses that mask.
        switch (pos % 7) {
          case 0:
            mask = 103;
            break;
          case 1:
            mask = 45;
            break;
          case 2:
            mask = 63;
            break;
          case 3:
            mask = 51;
            break;
          case 4:
            mask = 58;
            break;
          case 5:
            mask = 57;
            break;
          default:
            mask = 22;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      }
      while (pos < chars.length);
      // Each unmasked chunk is interned and stored in the next free slot.
      encoded[count++] = new String(chars).intern();
      offset += chunkLength;
      // When text remains, the character at offset is the next chunk length; the offset++ at the
      // top of the loop then steps past it.
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // After the first packed string runs out the loop moves to the second, with a first length
      // of 14 and key 121; lastBlock makes exhausting that second string end the loop.
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = 14;
      offset = -1;
      key = 121;
      lastBlock = true;
    }
    ENCODED = encoded;
    // DECODED starts all null, so each slot is decoded on its first use.
    DECODED = new String[10];
  }

  /**
   * Builds a message from a decoded format string and three decoded arguments, then always throws
   * IllegalArgumentException. The index picks the arguments: odd versus even selects the first,
   * and the pairs 2 and 3, 4 and 5, with everything else as default, select the third, over the
   * same values 0 to 5 that the public methods' null checks pass.
   */
  private static void reportNullArgument(int index) {
    // A fixed key replaces a caller's key, so which strings are chosen here depends only on index.
    long key = 84960543775168L;

    FlowToken[] tokens = FlowTokens.current();
    String format = decode(1795659000 + (char) -11413, 1795659000 + (char) -6331, (int) key);
    Object[] args = new Object[3];
    // With null tokens the first and third arguments stay null and only the second is set.
    if (tokens != null) {
      switch (index) {
        case 1:
        case 3:
        case 5:
          args[0] = decode(1795659000 + (char) -11411, -1795659000 + -(char) -28074, (int) key);
          break;
        default:
          args[0] = decode(1795659000 + (char) -11412, 1795659000 + (char) -9916, (int) key);
          break;
      }
    }
    args[1] = decode(1795659000 + (char) -11410, 1795659000 + (char) -20935, (int) key);
    if (tokens != null) {
      switch (index) {
        case 2:
        case 3:
          args[2] = decode(1795659000 + (char) -11408, -1795659000 + -(char) -17837, (int) key);
          break;
        case 4:
        case 5:
          args[2] = decode(1795659000 + (char) -11407, 1795659000 + 27951, (int) key);
          break;
        default:
          args[2] = decode(1795659000 + (char) -11409, -1795659000 - 30410, (int) key);
          break;
      }
    }
    // The format's specifiers are filled from args in order, and the resulting text becomes the
    // exception message.
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns the string for the slot chosen by index and key, decoding it on the first request and
   * serving the cached copy after that; on a cache hit seed is not used at all. The slot is (index
   * ^ key ^ 0x71A0) masked to 16 bits and must fall in 0 to 9, the size of both tables, or the
   * array access throws ArrayIndexOutOfBoundsException.
   */
  private static String decode(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x71A0) & 0xFFFF;
    if (DECODED[slot] == null) {
      char[] chars = ENCODED[slot].toCharArray();
      final int shift;
      // The low byte of the first character selects shift from a fixed 256-entry substitution
      // table, with the default covering 255; that first character is itself unmasked by the loop
      // below.
      switch (chars[0] & 0xFF) {
        case 0:
          shift = 0x56;
          break;
        case 1:
          shift = 0x3F;
          break;
        case 2:
          shift = 0xF4;
          break;
        case 3:
          shift = 0x7F;
          break;
        case 4:
          shift = 0xDC;
          break;
        case 5:
          shift = 0xDE;
          break;
        case 6:
          shift = 0x08;
          break;
        case 7:
          shift = 0x2A;
          break;
        case 8:
          shift = 0x58;
          break;
        case 9:
          shift = 0x41;
          break;
        case 10:
          shift = 0xD3;
          break;
        case 11:
          shift = 0xDF;
          break;
        case 12:
          shift = 0xEC;
          break;
        case 13:
          shift = 0x26;
          break;
        case 14:
          shift = 0xEA;
          break;
        case 15:
          shift = 0x98;
          break;
        case 16:
          shift = 0xBA;
          break;
        case 17:
          shift = 0x93;
          break;
        case 18:
          shift = 0x43;
          break;
        case 19:
          shift = 0x78;
          break;
        case 20:
          shift = 0x3E;
          break;
        case 21:
          shift = 0x03;
          break;
        case 22:
          shift = 0x25;
          break;
        case 23:
          shift = 0xF2;
          break;
        case 24:
          shift = 0x16;
          break;
        case 25:
          shift = 0xB3;
          break;
        case 26:
          shift = 0xFE;
          break;
        case 27:
          shift = 0x3B;
          break;
        case 28:
          shift = 0xF6;
          break;
        case 29:
          shift = 0x36;
          break;
        case 30:
          shift = 0x68;
          break;
        case 31:
          shift = 0x2F;
          break;
        case 32:
          shift = 0xA2;
          break;
        case 33:
          shift = 0xC0;
          break;
        case 34:
          shift = 0xD1;
          break;
        case 35:
          shift = 0x66;
          break;
        case 36:
          shift = 0xBD;
          break;
        case 37:
          shift = 0xA4;
          break;
        case 38:
          shift = 0x3A;
          break;
        case 39:
          shift = 0xC4;
          break;
        case 40:
          shift = 0x13;
          break;
        case 41:
          shift = 0x73;
          break;
        case 42:
          shift = 0xCE;
          break;
        case 43:
          shift = 0xC7;
          break;
        case 44:
          shift = 0x70;
          break;
        case 45:
          shift = 0xCB;
          break;
        case 46:
          shift = 0x82;
          break;
        case 47:
          shift = 0x8D;
          break;
        case 48:
          shift = 0x74;
          break;
        case 49:
          shift = 0x21;
          break;
        case 50:
          shift = 0xAB;
          break;
        case 51:
          shift = 0xE4;
          break;
        case 52:
          shift = 0x47;
          break;
        case 53:
          shift = 0xB7;
          break;
        case 54:
          shift = 0x8C;
          break;
        case 55:
          shift = 0xCA;
          break;
        case 56:
          shift = 0x18;
          break;
        case 57:
          shift = 0xD9;
          break;
        case 58:
          shift = 0x6F;
          break;
        case 59:
          shift = 0xB5;
          break;
        case 60:
          shift = 0x72;
          break;
        case 61:
          shift = 0x9F;
          break;
        case 62:
          shift = 0x1E;
          break;
        case 63:
          shift = 0xFC;
          break;
        case 64:
          shift = 0x9A;
          break;
        case 65:
          shift = 0x12;
          break;
        case 66:
          shift = 0x46;
          break;
        case 67:
          shift = 0xA1;
          break;
        case 68:
          shift = 0xE9;
          break;
        case 69:
          shift = 0xFF;
          break;
        case 70:
          shift = 0xA0;
          break;
        case 71:
          shift = 0xA8;
          break;
        case 72:
          shift = 0x1F;
          break;
        case 73:
          shift = 0xC8;
          break;
        case 74:
          shift = 0xAE;
          break;
        case 75:
          shift = 0x4C;
          break;
        case 76:
          shift = 0x90;
          break;
        case 77:
          shift = 0x01;
          break;
        case 78:
          shift = 0x11;
          break;
        case 79:
          shift = 0x86;
          break;
        case 80:
          shift = 0xD8;
          break;
        case 81:
          shift = 0x05;
          break;
        case 82:
          shift = 0x55;
          break;
        case 83:
          shift = 0x1C;
          break;
        case 84:
          shift = 0x8B;
          break;
        case 85:
          shift = 0xA9;
          break;
        case 86:
          shift = 0x63;
          break;
        case 87:
          shift = 0x61;
          break;
        case 88:
          shift = 0x9C;
          break;
        case 89:
          shift = 0x71;
          break;
        case 90:
          shift = 0xD5;
          break;
        case 91:
          shift = 0x23;
          break;
        case 92:
          shift = 0x95;
          break;
        case 93:
          shift = 0x80;
          break;
        case 94:
          shift = 0xDB;
          break;
        case 95:
          shift = 0x88;
          break;
        case 96:
          shift = 0x39;
          break;
        case 97:
          shift = 0x7E;
          break;
        case 98:
          shift = 0xB2;
          break;
        case 99:
          shift = 0xF1;
          break;
        case 100:
          shift = 0xEE;
          break;
        case 101:
          shift = 0x4E;
          break;
        case 102:
          shift = 0x2B;
          break;
        case 103:
          shift = 0x7B;
          break;
        case 104:
          shift = 0x89;
          break;
        case 105:
          shift = 0x27;
          break;
        case 106:
          shift = 0x62;
          break;
        case 107:
          shift = 0x64;
          break;
        case 108:
          shift = 0xAF;
          break;
        case 109:
          shift = 0x84;
          break;
        case 110:
          shift = 0xB9;
          break;
        case 111:
          shift = 0x99;
          break;
        case 112:
          shift = 0x69;
          break;
        case 113:
          shift = 0x52;
          break;
        case 114:
          shift = 0x15;
          break;
        case 115:
          shift = 0x9B;
          break;
        case 116:
          shift = 0x02;
          break;
        case 117:
          shift = 0x3C;
          break;
        case 118:
          shift = 0x50;
          break;
        case 119:
          shift = 0x96;
          break;
        case 120:
          shift = 0xCF;
          break;
        case 121:
          shift = 0xBB;
          break;
        case 122:
          shift = 0xDD;
          break;
        case 123:
          shift = 0xA7;
          break;
        case 124:
          shift = 0x29;
          break;
        case 125:
          shift = 0x87;
          break;
        case 126:
          shift = 0xF9;
          break;
        case 127:
          shift = 0xE1;
          break;
        case 128:
          shift = 0x8A;
          break;
        case 129:
          shift = 0xE6;
          break;
        case 130:
          shift = 0x5C;
          break;
        case 131:
          shift = 0xBE;
          break;
        case 132:
          shift = 0xE2;
          break;
        case 133:
          shift = 0x33;
          break;
        case 134:
          shift = 0x07;
          break;
        case 135:
          shift = 0xB8;
          break;
        case 136:
          shift = 0x5A;
          break;
        case 137:
          shift = 0x75;
          break;
        case 138:
          shift = 0x32;
          break;
        case 139:
          shift = 0xC1;
          break;
        case 140:
          shift = 0xB4;
          break;
        case 141:
          shift = 0xC3;
          break;
        case 142:
          shift = 0xA5;
          break;
        case 143:
          shift = 0x40;
          break;
        case 144:
          shift = 0x35;
          break;
        case 145:
          shift = 0xF5;
          break;
        case 146:
          shift = 0x42;
          break;
        case 147:
          shift = 0xA6;
          break;
        case 148:
          shift = 0xB0;
          break;
        case 149:
          shift = 0xB1;
          break;
        case 150:
          shift = 0x1D;
          break;
        case 151:
          shift = 0xE8;
          break;
        case 152:
          shift = 0x24;
          break;
        case 153:
          shift = 0x97;
          break;
        case 154:
          shift = 0x0A;
          break;
        case 155:
          shift = 0xED;
          break;
        case 156:
          shift = 0xE3;
          break;
        case 157:
          shift = 0x1B;
          break;
        case 158:
          shift = 0x81;
          break;
        case 159:
          shift = 0xC6;
          break;
        case 160:
          shift = 0x5E;
          break;
        case 161:
          shift = 0xDA;
          break;
        case 162:
          shift = 0x2D;
          break;
        case 163:
          shift = 0xAC;
          break;
        case 164:
          shift = 0xCC;
          break;
        case 165:
          shift = 0x45;
          break;
        case 166:
          shift = 0x31;
          break;
        case 167:
          shift = 0x94;
          break;
        case 168:
          shift = 0x38;
          break;
        case 169:
          shift = 0x04;
          break;
        case 170:
          shift = 0x7D;
          break;
        case 171:
          shift = 0x67;
          break;
        case 172:
          shift = 0x5B;
          break;
        case 173:
          shift = 0x65;
          break;
        case 174:
          shift = 0x8E;
          break;
        case 175:
          shift = 0x14;
          break;
        case 176:
          shift = 0xBC;
          break;
        case 177:
          shift = 0x57;
          break;
        case 178:
          shift = 0xC5;
          break;
        case 179:
          shift = 0x0F;
          break;
        case 180:
          shift = 0xE0;
          break;
        case 181:
          shift = 0xF3;
          break;
        case 182:
          shift = 0x77;
          break;
        case 183:
          shift = 0xC2;
          break;
        case 184:
          shift = 0x37;
          break;
        case 185:
          shift = 0x7C;
          break;
        case 186:
          shift = 0x9E;
          break;
        case 187:
          shift = 0x09;
          break;
        case 188:
          shift = 0x4F;
          break;
        case 189:
          shift = 0x85;
          break;
        case 190:
          shift = 0x79;
          break;
        case 191:
          shift = 0x6B;
          break;
        case 192:
          shift = 0xAA;
          break;
        case 193:
          shift = 0x44;
          break;
        case 194:
          shift = 0xD0;
          break;
        case 195:
          shift = 0x4A;
          break;
        case 196:
          shift = 0xFA;
          break;
        case 197:
          shift = 0xD2;
          break;
        case 198:
          shift = 0x22;
          break;
        case 199:
          shift = 0x51;
          break;
        case 200:
          shift = 0x9D;
          break;
        case 201:
          shift = 0x0E;
          break;
        case 202:
          shift = 0x17;
          break;
        case 203:
          shift = 0xA3;
          break;
        case 204:
          shift = 0x5F;
          break;
        case 205:
          shift = 0xE5;
          break;
        case 206:
          shift = 0x53;
          break;
        case 207:
          shift = 0x48;
          break;
        case 208:
          shift = 0xB6;
          break;
        case 209:
          shift = 0xEF;
          break;
        case 210:
          shift = 0xBF;
          break;
        case 211:
          shift = 0x3D;
          break;
        case 212:
          shift = 0x4B;
          break;
        case 213:
          shift = 0x20;
          break;
        case 214:
          shift = 0x49;
          break;
        case 215:
          shift = 0x91;
          break;
        case 216:
          shift = 0xEB;
          break;
        case 217:
          shift = 0x60;
          break;
        case 218:
          shift = 0x34;
          break;
        case 219:
          shift = 0xD4;
          break;
        case 220:
          shift = 0xF0;
          break;
        case 221:
          shift = 0x0B;
          break;
        case 222:
          shift = 0xC9;
          break;
        case 223:
          shift = 0x30;
          break;
        case 224:
          shift = 0x1A;
          break;
        case 225:
          shift = 0x6A;
          break;
        case 226:
          shift = 0x76;
          break;
        case 227:
          shift = 0x06;
          break;
        case 228:
          shift = 0x5D;
          break;
        case 229:
          shift = 0x8F;
          break;
        case 230:
          shift = 0x6C;
          break;
        case 231:
          shift = 0x7A;
          break;
        case 232:
          shift = 0x10;
          break;
        case 233:
          shift = 0xD6;
          break;
        case 234:
          shift = 0x2E;
          break;
        case 235:
          shift = 0xF8;
          break;
        case 236:
          shift = 0x28;
          break;
        case 237:
          shift = 0xAD;
          break;
        case 238:
          shift = 0xF7;
          break;
        case 239:
          shift = 0xD7;
          break;
        case 240:
          shift = 0xFD;
          break;
        case 241:
          shift = 0x54;
          break;
        case 242:
          shift = 0x0C;
          break;
        case 243:
          shift = 0x83;
          break;
        case 244:
          shift = 0x59;
          break;
        case 245:
          shift = 0xFB;
          break;
        case 246:
          shift = 0x4D;
          break;
        case 247:
          shift = 0x00;
          break;
        case 248:
          shift = 0xE7;
          break;
        case 249:
          shift = 0x6E;
          break;
        case 250:
          shift = 0x0D;
          break;
        case 251:
          shift = 0x2C;
          break;
        case 252:
          shift = 0xCD;
          break;
        case 253:
          shift = 0x6D;
          break;
        case 254:
          shift = 0x92;
          break;
        default:
          shift = 0x19;
          break;
      }
      // Both starting keys come from seed ^ key: evenKey from its low byte and oddKey from its
      // second byte, each minus shift and wrapped into 0 to 255. For mixed 0x1234 and shift 0x40,
      // evenKey is 0x34 - 0x40 = -12, wrapped to 244, and oddKey is 0x12 - 0x40 = -46, wrapped to
      // 210.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xFF) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
      if (oddKey < 0) oddKey += 256;
      // Even and odd positions use separate running keys; after each character is unmasked its key
      // is rotated left by 5 within 8 bits and XORed with that character, so each key depends on
      // all earlier characters of the same parity. For evenKey 0x81 the rotation gives 0x30 before
      // the XOR.
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] ^= (char) evenKey;
          evenKey = ((evenKey << 5 | evenKey >>> 3) ^ chars[pos]) & 0xFF;
        } else {
          chars[pos] ^= (char) oddKey;
          oddKey = ((oddKey << 5 | oddKey >>> 3) ^ chars[pos]) & 0xFF;
        }
      }
      // The result is interned and cached, so later calls for the same slot return the same String
      // instance.
      DECODED[slot] = new String(chars).intern();
    }

    return DECODED[slot];
  }

  /**
   * Rethrows any Throwable without wrapping: T is inferred as RuntimeException at each call site
   * and the cast to T is unchecked under erasure, so checked exceptions pass through undeclared.
   * The RuntimeException return type only lets callers write throw sneakyThrow(...) so the
   * compiler sees the path end; the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

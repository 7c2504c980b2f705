/*
 * Implements NotificationSpec by delegating to members that ReflectionHelper finds at run time
 * from a constant id and a long key. invokeForString calls a looked-up method on an object read
 * from one of this instance's fields. loadPayload reads a static field, and listItems invokes a
 * static method with a ProxyHandler wrapping this instance. Every path rethrows failures unchecked
 * through rethrow.
 */
package com.intellij.ide.account;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Set;

abstract class ReflectiveAccessor implements NotificationSpec {

  private final ReflectionContext context;

  ReflectiveAccessor(ReflectionContext context) {
    this.context = context;
  }

  protected String invokeForString(short keyHigh, char keyMid, int keyLow) {
    // keyLow is shifted left then unsigned-right by 32, so a negative int such as -1 contributes
    // 0xFFFFFFFF instead of sign-extending over the higher fields.
    try {
      // The three parameters are packed into a single 64-bit key.
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long argument = key ^ 0x4c23ec567531L;
      Object receiver = ReflectionHelper.lookupField(5101006756649853753L, key).get(this);
      Object[] arguments = ReflectionHelper.toArguments(argument);
      Method getDisambiguate = ReflectionHelper.lookupMethod(5088542228093925874L, key);

      try {
        return (String)getDisambiguate.invoke(receiver, arguments);
      }
      catch (InvocationTargetException exception) {
        // Unwrapping lets the invoked method's own exception reach the caller rather than the
        // reflection wrapper.
        throw exception.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public NotificationType2 loadPayload(long key) {
    try {
      return (NotificationType2)ReflectionHelper.lookupField(7049042107188343523L, key).get(null);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public Collection listItems(long key) {
    try {
      Object[] arguments = ReflectionHelper.toArguments(new ProxyHandler(this));
      Method mCodec = ReflectionHelper.lookupMethod(747135834822404108L, key);

      try {
        return (Set)mCodec.invoke(null, arguments);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * The generic throws clause lets a checked Throwable escape undeclared; the cast is unchecked,
   * so nothing gets wrapped.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
    throw (T)exception;
  }
}

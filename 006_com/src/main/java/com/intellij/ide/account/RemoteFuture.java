/*
 * Implements Future by forwarding every call through reflection: each method resolves a target
 * object from a field of this instance and a Method, both looked up through MemberLookup by a
 * constant and a per-method key, then invokes it with arguments packed by MemberLookup. Exceptions
 * thrown by the invoked method are unwrapped from InvocationTargetException, and rethrow lets any
 * checked throwable leave these methods undeclared. cancel also makes a second reflective call
 * after the cancel attempt, on both the success and failure paths.
 */
package com.intellij.ide.account;

import com.jetbrains.codeWithMe.model.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Wraps a future and reaches the delegate and the handler through keyed reflective lookups.
 * After a cancel attempt the handler is notified, whether or not the cancel succeeded.
 */
class RemoteFuture implements Future {
  private final Future<?> delegate;
  private final FutureHandler handler;
  final FutureSource owner;

  RemoteFuture(FutureSource owner, Future delegate, FutureHandler handler) {
    this.owner = owner;
    this.delegate = delegate;
    this.handler = handler;
  }

  /**
   * Two field reads chained by the caller's key: one on this instance, then one on the object it
   * yields, with the result cast to BuildInfoRecord; any failure, including a failed cast, is
   * rethrown unchecked.
   */
  public BuildInfoRecord getResult(long key) {
    try {
      Object target = MemberLookup.field(4727047473088858086L, key).get(this);
      return (BuildInfoRecord) MemberLookup.field(4665570701824143669L, key).get(target);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    try {
      long key = 72461501616486L;
      // The key is XORed with a constant and split into three parts that become the arguments of
      // the follow-up call: the top 16 bits as a short, the next 16 as a char, the low 32 as an
      // int.
      long mixed = key ^ 0x3d372c91496bL;
      int keyShort = (int) (mixed >>> 48);
      // Shifting left by 16 drops the top 16 bits, so the unsigned shift right by 48 keeps bits 32
      // to 47.
      int keyChar = (int) (mixed << 16 >>> 48);
      int keyInt = (int) (mixed << 32 >>> 32);
      boolean cancelled;
      try {
        Object target = MemberLookup.field(5952916929252303714L, key).get(this);
        Object[] arguments = MemberLookup.args(mayInterruptIfRunning);
        Method method = MemberLookup.method(5782029814110726721L, key);
        try {
          // Unboxing a null result would throw NullPointerException, which the catch below treats
          // like any other cancel failure.
          cancelled = (Boolean) method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
          // Unwrapping lets the invoked method's own exception reach the outer catch, so the
          // follow-up call still runs before it propagates.
          throw e.getTargetException();
        }
      } catch (Throwable e) {
        // notify the handler even when the cancel call failed
        Object target = MemberLookup.field(5953147092503270626L, key).get(this);
        Object[] arguments = MemberLookup.args((short) keyShort, (char) keyChar, keyInt);
        Method method = MemberLookup.method(5953080949025092450L, key);
        try {
          method.invoke(target, arguments);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        // The original throwable is rethrown only if the follow-up call succeeded; an exception
        // from the follow-up replaces it.
        throw e;
      }
      // The success path repeats the same lookup, so the cancel result is returned only after the
      // follow-up call has completed.
      Object target = MemberLookup.field(5953147092503270626L, key).get(this);
      Object[] arguments = MemberLookup.args((short) keyShort, (char) keyChar, keyInt);
      Method method = MemberLookup.method(5953080949025092450L, key);
      try {
        method.invoke(target, arguments);
        return cancelled;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isCancelled() {
    try {
      long key = 72070873784427L;
      Object target = MemberLookup.field(-6660821635668716945L, key).get(this);
      Object[] arguments = MemberLookup.noArgs();
      Method method = MemberLookup.method(-6843655382412305924L, key);
      try {
        // The Boolean result is unboxed, so a null return surfaces as NullPointerException through
        // rethrow.
        return (Boolean) method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isDone() {
    try {
      long key = 116241362732747L;
      Object target = MemberLookup.field(4985531205598065871L, key).get(this);
      Object[] arguments = MemberLookup.noArgs();
      Method method = MemberLookup.method(5159931844103024266L, key);
      try {
        return (Boolean) method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public Object get() throws InterruptedException, ExecutionException {
    try {
      long key = 81856286340264L;
      Object target = MemberLookup.field(-5236830956690553172L, key).get(this);
      Object[] arguments = MemberLookup.noArgs();
      Method method = MemberLookup.method(-5349427487958482327L, key);
      try {
        // The invoked result is returned as is, with no cast or unwrapping.
        return method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    try {
      long key = 62141821727398L;
      Object target = MemberLookup.field(-5666237466733199198L, key).get(this);
      // The timeout and unit are passed through unchanged.
      Object[] arguments = MemberLookup.args(timeout, unit);
      Method method = MemberLookup.method(-5490718860913697477L, key);
      try {
        return method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // rethrows any throwable unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased, so the throwable leaves unchanged; no RuntimeException is ever returned,
    // and the return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}

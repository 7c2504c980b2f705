/*
 * Keeps a list of GuardedTask entries built from a Slot and searches it for an entry that matches
 * a long key. The constructor and findMatch reach their list, source object and operations through
 * ReflectionHelper handles chosen by that key. When a search ends without a match, findMatch makes
 * a new candidate and registers it. Every failure leaves through sneakyThrow, so checked
 * exceptions escape undeclared.
 */
package com.jetbrains.iteration;

import com.intellij.udp.transport.ReceiveTimeoutException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a list of GuardedTask entries built from one Slot; lookups go through reflective field
 * and method handles chosen by a long key.
 */
final class ProviderList<T> {
  private final List<GuardedTask> entries;
  private final Slot<T> provider;

  /**
   * Runs count times, each time calling a no-argument method on slot, wrapping the result in a
   * GuardedTask tied to this list and appending it; a count of zero or less adds nothing.
   */
  ProviderList(long key, int count, Slot slot) {
    this.provider = slot;
    this.entries = new ArrayList<>();

    try {
      try {
        for (int i = 0; i < count; i++) {
          ((List)ReflectionHelper.getField(2368450181705750813L, key).get(this))
              .add(
                  new GuardedTask(
                      this,
                      invoke(
                          ReflectionHelper.getMethod(2368494576105884394L, key),
                          slot,
                          ReflectionHelper.emptyArgs())));
        }
      } catch (ReceiveTimeoutException e) {
        // A ReceiveTimeoutException is rethrown unchanged and still passes through the outer
        // catch, so it leaves unwrapped like any other throwable.
        throw e;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public Accessor findMatch(long key) {
    try {
      // Splits the mixed key into three parts: the top 16 bits, the next 16 bits and the low 32
      // bits; for example, 0x0001000200000003 gives 1, 2 and 3.
      long mixed = key ^ 0x6cbba85e9b5bL;
      int shortPart = (int)(mixed >>> 48);
      int charPart = (int)(mixed << 16 >>> 48);
      int intPart = (int)(mixed << 32 >>> 32);
      int[] guard = BitMasks.getGuard();
      Iterator iterator = ((List)ReflectionHelper.getField(4225801736779383654L, key).get(this)).iterator();

      Object added;
      while (true) {
        Object candidate;
        if (iterator.hasNext()) {
          candidate = iterator.next();
        } else {
          // no entry matched: create a new one and register it below
          Object source = ReflectionHelper.getField(4225623382209420187L, key).get(this);
          Object[] noArgs = ReflectionHelper.emptyArgs();
          candidate = invoke(ReflectionHelper.getMethod(4226041019575701649L, key), source, noArgs);
          // A positive key sends the newly made candidate straight to registration; a non-positive
          // key falls through to the guard branch.
          if (key > 0L) {
            added = candidate;
            break;
          }
        }

        GuardedTask entry = (GuardedTask)candidate;
        // With a non-positive key only the first candidate is handled: it gets the guard and the
        // caller gets an invoker over the iterator.
        if (key <= 0L) {
          Object[] guardArgs = ReflectionHelper.wrapArg(guard);
          invoke(ReflectionHelper.getMethod(4225537372983822822L, key), entry, guardArgs);
          return new MethodInvoker(this, iterator);
        }

        // For a positive key, a non-null guard ends the search at the first entry and registers
        // that entry.
        if (guard != null) {
          added = entry;
          break;
        }

        // Only with a null guard is each entry tested against the three key parts; the first entry
        // that returns true is returned as is.
        Object[] matchArgs = ReflectionHelper.packArgs((short) shortPart, (char) charPart, intPart);
        Method matchMethod = ReflectionHelper.getMethod(4225972026683178607L, key);
        if ((Boolean) invoke(matchMethod, entry, matchArgs)) {
          return entry;
        }
      }

      Object target = ReflectionHelper.getField(4225623382209420187L, key).get(this);
      Object[] addArgs = ReflectionHelper.wrapArg(added);
      invoke(ReflectionHelper.getMethod(4225537372983822822L, key), target, addArgs);
      return new MethodInvoker(this, added);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Invokes reflectively and rethrows the target's own exception instead of the wrapper.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Callers write "throw sneakyThrow(t)", so the compiler treats the call as ending the method;
   * the unchecked cast means it never returns.
   */
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}

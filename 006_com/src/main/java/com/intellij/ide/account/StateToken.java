/*
 * Base type for a fixed set of shared singleton states, compared by identity. isSameAs reads one
 * or two static StateToken fields, which ReflectionHelper resolves from the given key. It then
 * reports whether this instance is one of them.
 */
package com.intellij.ide.account;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

public abstract class StateToken {

  static final StateToken NULL_STATE = new NullStateToken();
  static final StateToken PENDING_STATE = new PendingStateToken();
  static final StateToken READY_STATE = new ScheduledTask();
  static final StateToken DEFERRED_STATE = new DeferredTask();
  static final StateToken CLOSED_STATE = new ClosedStateToken();

  StateToken() {
  }

  boolean isSameAs(long something) {
    try {
      String[] array = ProjectOpenSupport.loadNames();
      StateToken first = (StateToken)ReflectionHelper.lookupField(1122758728685740824L, something).get(null);
      // A negative key, or a non-null loadNames result, limits the check to the first field alone.
      if (something < 0L || array != null) {
        return this == first;
      }

      if (this == first) {
        return true;
      }

      return this == ((StateToken)ReflectionHelper.
                lookupField(1122440742579038430L, something).get(null));
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
    throw (T)exception;
  }
}

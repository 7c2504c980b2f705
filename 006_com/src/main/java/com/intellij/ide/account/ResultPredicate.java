/*
 * Tests a nullable result or throwable. Unless overridden, timeoutFor ignores its arguments and
 * returns 50000, and of wraps a timeout in TimeoutPredicate.
 */
package com.intellij.ide.account;

import org.jetbrains.annotations.Nullable;

public interface ResultPredicate<R> {
  boolean matches(@Nullable R result, @Nullable Throwable throwable);

  default long timeoutFor(boolean waitee, long at) {
    return 50000L;
  }

  static <R> ResultPredicate<R> of(long timeout) {
    return new TimeoutPredicate(timeout);
  }

  private static boolean never(Object result, Throwable t) {
    return false;
  }
}

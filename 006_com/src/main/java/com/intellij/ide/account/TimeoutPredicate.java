package com.intellij.ide.account;

/** A result predicate that matches nothing and waits the given time. */
public class TimeoutPredicate<R> implements ResultPredicate<R> {
  private final long timeout;

  public TimeoutPredicate(long timeout) {
    this.timeout = timeout;
  }

  /**
   * Never matches, whether or not a throwable is given.
   */
  @Override
  public boolean matches(R result, Throwable throwable) {
    return false;
  }

  /**
   * The same timeout for every waitee and time.
   */
  @Override
  public long timeoutFor(boolean waitee, long at) {
    return timeout;
  }
}

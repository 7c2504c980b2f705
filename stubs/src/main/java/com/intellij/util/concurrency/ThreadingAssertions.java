// Stand-in for the host platform's ThreadingAssertions.
package com.intellij.util.concurrency;
import javax.swing.SwingUtilities;
import com.intellij.openapi.diagnostic.Logger;

public class ThreadingAssertions {
  private static final Logger LOG = Logger.getInstance(ThreadingAssertions.class);

  public static void assertEventDispatchThread() {
    if (!SwingUtilities.isEventDispatchThread()) LOG.error("Access is allowed from the event dispatch thread only, not from " + Thread.currentThread().getName());
  }

  /** The stand-in host has no write lock, so any thread may write. */
  public static void assertWriteAccess() { }

  /** The stand-in host has no read lock either, so any thread may read. */
  public static void softAssertReadAccess() { }
}

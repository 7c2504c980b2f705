// Stand-in for the host platform's Application.
package com.intellij.openapi.application;

import java.util.concurrent.Callable;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.ThrowableComputable;

import java.util.concurrent.Future;

public interface Application extends ComponentManager {
  /**
   * This runs at once on the calling thread, whereas the platform queues the runnable on the event
   * dispatch thread.
   */
  default void invokeLater(Runnable runnable) { runnable.run(); }

  default void invokeAndWait(Runnable runnable) { runnable.run(); }

  default void runReadAction(Runnable action) { action.run(); }

  default <T> T runReadAction(Computable<T> computation) { return computation.compute(); }

  default <T, E extends Throwable> T runReadAction(ThrowableComputable<T, E> computation) throws E { return computation.compute(); }

  default void runWriteAction(Runnable action) { action.run(); }

  default <T> T runWriteAction(Computable<T> computation) { return computation.compute(); }

  default <T, E extends Throwable> T runWriteAction(ThrowableComputable<T, E> computation) throws E { return computation.compute(); }

  Future<?> executeOnPooledThread(Runnable action);

  default boolean isDispatchThread() { return javax.swing.SwingUtilities.isEventDispatchThread(); }

  /**
   * This is always true in this stub; the platform answers false on a background thread that holds
   * no read lock.
   */
  default boolean isReadAccessAllowed() { return true; }

  default void assertIsDispatchThread() { }

  default boolean isUnitTestMode() { return false; }

  default boolean isHeadlessEnvironment() { return java.awt.GraphicsEnvironment.isHeadless(); }

  default boolean isInternal() { return false; }

  default boolean isCommandLine() { return false; }

  default void invokeLater(Runnable runnable, ModalityState state) { invokeLater(runnable); }

  default <T> Future<T> executeOnPooledThread(Callable<T> action) { return com.intellij.util.concurrency.AppExecutorUtil.getAppExecutorService().submit(action); }

  default boolean isWriteIntentLockAcquired() { return isDispatchThread(); }

  /** Runs later on the event dispatch thread, unless the condition says the work has expired by then. */
  default void invokeLater(Runnable runnable, ModalityState state, com.intellij.openapi.util.Condition<?> expired) {
    invokeLater(() -> {
      if (!((com.intellij.openapi.util.Condition<Object>)expired).value(null)) runnable.run();
    }, state);
  }

  /** Runs later on the event dispatch thread, unless the condition says the work has expired by then. */
  default void invokeLater(Runnable runnable, com.intellij.openapi.util.Condition<?> expired) {
    invokeLater(runnable, ModalityState.defaultModalityState(), expired);
  }

  /** Hears the write actions until the disposable is disposed; only an application that runs write actions tells. */
  default void addApplicationListener(ApplicationListener listener, com.intellij.openapi.Disposable parent) { }

  /** Ends the application: the stand-in disposes it, which ends the work of its services. */
  default void exit(boolean force, boolean exitConfirmed, boolean restart) { dispose(); }

  default void exit() { exit(false, false, false); }

  /** Exits with [exitCode]; the stand-in host ends the application as [exit] does. */
  default void exit(boolean force, boolean exitConfirmed, boolean restart, int exitCode) { exit(force, exitConfirmed, restart); }
}

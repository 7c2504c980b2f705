/*
 * Runs the given Runnable whenever appWillBeClosed fires, for both close and restart, ignoring the
 * flag.
 */
package com.intellij.ide.placeholder;

import com.intellij.ide.AppLifecycleListener;

class ExitRunnableListener implements AppLifecycleListener {
  final Runnable action;

  ExitRunnableListener(Runnable action) {
    this.action = action;
  }
  public void appWillBeClosed(boolean isRestart) {
    action.run();
  }
}

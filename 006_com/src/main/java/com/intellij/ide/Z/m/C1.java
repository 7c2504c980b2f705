package com.intellij.ide.Z.m;

import com.intellij.ide.AppLifecycleListener;

/** Runs its work when the application closes (i.runWhenAppStarted: at once when it is already disposed). */
class C1 implements AppLifecycleListener {
  private final Runnable runnable;

  C1(Runnable runnable) {
    this.runnable = runnable;
  }

  /**
   * The restart flag is ignored: the work runs on every close, a restart included.
   */
  @Override
  public void appWillBeClosed(boolean isRestart) {
    runnable.run();
  }
}

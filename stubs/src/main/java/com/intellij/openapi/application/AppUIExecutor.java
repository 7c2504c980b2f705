// Stand-in for the host platform's AppUIExecutor: runs work on the UI thread, dropped once a disposable is gone.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;

public final class AppUIExecutor {
  private final List<Disposable> expirables = new ArrayList<>();

  public static AppUIExecutor onUiThread() { return new AppUIExecutor(); }

  public AppUIExecutor expireWith(Disposable parentDisposable) {
    expirables.add(parentDisposable);
    return this;
  }

  public void submit(Runnable runnable) {
    SwingUtilities.invokeLater(() -> {
      for (Disposable disposable : expirables) {
        if (Disposer.isDisposed(disposable)) return;
      }
      runnable.run();
    });
  }
}

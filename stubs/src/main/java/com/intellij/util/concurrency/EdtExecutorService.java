// Stand-in for the host platform's EdtExecutorService (called members only).
package com.intellij.util.concurrency;

import java.util.concurrent.Executor;
import javax.swing.SwingUtilities;

/** An executor that runs its tasks on the event dispatch thread. */
public class EdtExecutorService {
  private static final Executor INSTANCE = SwingUtilities::invokeLater;

  public static Executor getInstance() {
    return INSTANCE;
  }
}

// Stand-in for the host platform's SuspendManagerUtil.
package com.intellij.debugger.engine;

import java.util.List;

public final class SuspendManagerUtil {
  private SuspendManagerUtil() { }

  /** The context to evaluate in: the latest one the program was suspended in; null when it is running. */
  public static SuspendContextImpl getContextForEvaluation(SuspendManager suspendManager) {
    List<SuspendContextImpl> contexts = suspendManager.getPausedContexts();
    return contexts.isEmpty() ? null : contexts.get(contexts.size() - 1);
  }
}

// Stand-in for the host platform's SuspendManager: the contexts in which the debugged program is suspended.
package com.intellij.debugger.engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SuspendManager {
  private final List<SuspendContextImpl> pausedContexts = new CopyOnWriteArrayList<>();

  public List<SuspendContextImpl> getPausedContexts() { return pausedContexts; }

  /** The program is suspended in the context. */
  public void pause(SuspendContextImpl context) { pausedContexts.add(context); }

  public void resume(SuspendContextImpl context) { pausedContexts.remove(context); }
}

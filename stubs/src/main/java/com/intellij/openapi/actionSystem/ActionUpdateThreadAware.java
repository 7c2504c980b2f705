// Stand-in for the host platform's ActionUpdateThreadAware: tells on which thread an update runs.
package com.intellij.openapi.actionSystem;

public interface ActionUpdateThreadAware {
  default ActionUpdateThread getActionUpdateThread() { return ActionUpdateThread.BGT; }
}

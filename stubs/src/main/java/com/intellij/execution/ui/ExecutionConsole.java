// Stand-in for the host platform's ExecutionConsole: the console of a run.
package com.intellij.execution.ui;

public interface ExecutionConsole extends com.intellij.openapi.Disposable {
  default javax.swing.JComponent getComponent() { return null; }

  @Override
  default void dispose() { }
}

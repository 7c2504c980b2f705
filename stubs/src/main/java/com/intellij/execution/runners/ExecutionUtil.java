// Stand-in for the host platform's ExecutionUtil: the icon of a configuration that is running.
package com.intellij.execution.runners;

import javax.swing.Icon;

public final class ExecutionUtil {
  private ExecutionUtil() { }

  /** The icon with the running mark: the stand-in host draws no marks, so a layered icon of the same size. */
  public static Icon getLiveIndicator(Icon base) { return new com.intellij.ui.LayeredIcon(base); }
}

// Stand-in for the host platform's DoNotAskOption: the "do not ask again" box of a dialog.
package com.intellij.openapi.ui;

public interface DoNotAskOption {
  void setToBeShown(boolean toBeShown, int exitCode);

  default boolean isToBeShown() { return true; }

  /** The text of the box. */
  default String getDoNotShowMessage() { return "Do not ask again"; }

  /** Implements the option by one callback with whether the box was ticked. */
  abstract class Adapter implements DoNotAskOption {
    public abstract void rememberChoice(boolean isSelected, int exitCode);

    @Override
    public void setToBeShown(boolean toBeShown, int exitCode) { rememberChoice(!toBeShown, exitCode); }
  }
}

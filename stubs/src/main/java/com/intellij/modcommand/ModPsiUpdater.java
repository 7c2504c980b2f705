// Stand-in for the host platform's ModPsiUpdater: what a code change does with the caret.
package com.intellij.modcommand;

public interface ModPsiUpdater {
  /**
   * Fixed at 0 and moves are ignored in this stub; the platform's updater tracks the caret.
   */
  default int getCaretOffset() { return 0; }

  default void moveCaretTo(int offset) { }
}

// Stand-in for the host platform's PasteProvider: what paste does in a view.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface PasteProvider extends com.intellij.openapi.actionSystem.ActionUpdateThreadAware {
  void performPaste(DataContext dataContext);

  default boolean isPasteEnabled(DataContext dataContext) { return true; }
}

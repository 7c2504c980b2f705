// Stand-in for the host platform's CopyProvider: what copy does in a view.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface CopyProvider extends com.intellij.openapi.actionSystem.ActionUpdateThreadAware {
  void performCopy(DataContext dataContext);
}

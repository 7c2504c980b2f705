// Stand-in for the host platform's CutProvider: what cut does in a view.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface CutProvider extends com.intellij.openapi.actionSystem.ActionUpdateThreadAware {
  void performCut(DataContext dataContext);
}

// Stand-in for the host platform's FilterSideTabs: the tabs of a filtered view's side panels.
package com.intellij.ui.filterField;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.ui.tabs.impl.SingleHeightTabs;

public class FilterSideTabs extends SingleHeightTabs {
  public FilterSideTabs(Project project, Disposable parentDisposable) { super(project, parentDisposable); }
}

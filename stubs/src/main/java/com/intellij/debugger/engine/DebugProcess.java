// Stand-in for the host platform's DebugProcess: the debugging of one program.
package com.intellij.debugger.engine;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

public interface DebugProcess {
  Project getProject();

  /** The classes the debugged program can see. */
  default GlobalSearchScope getSearchScope() { return GlobalSearchScope.allScope(getProject()); }

  void addDebugProcessListener(DebugProcessListener listener);
}

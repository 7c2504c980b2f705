// Stand-in for the host platform's PsiTreeChangeListener: told of changes of PSI trees.
package com.intellij.psi;

import java.util.EventListener;

public interface PsiTreeChangeListener extends EventListener {
  default void childAdded(PsiTreeChangeEvent event) { }
  default void childRemoved(PsiTreeChangeEvent event) { }
  default void childReplaced(PsiTreeChangeEvent event) { }
  default void childMoved(PsiTreeChangeEvent event) { }
  default void childrenChanged(PsiTreeChangeEvent event) { }
  default void propertyChanged(PsiTreeChangeEvent event) { }
}

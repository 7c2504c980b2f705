// Stand-in for the host platform's PsiTreeChangeListener: told of changes to PSI trees.
package com.intellij.psi;

import java.util.EventListener;

public interface PsiTreeChangeListener extends EventListener {
}

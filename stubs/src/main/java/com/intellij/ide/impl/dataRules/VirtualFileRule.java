// Stand-in for the host platform's VirtualFileRule: finds the file a data provider stands for.
package com.intellij.ide.impl.dataRules;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiUtilCore;

public class VirtualFileRule {
  /** The file the provider's node stands for: its virtual file, or the file of its PSI element. */
  public Object getData(Object dataProvider) {
    if (dataProvider instanceof NodeDescriptor<?> descriptor) {
      Object element = descriptor.getElement();
      if (element instanceof VirtualFile file) return file;
      if (element instanceof PsiElement psi) return PsiUtilCore.getVirtualFile(psi);
    }
    return null;
  }
}

// Stand-in for the host platform's StructureViewModelBase: a structure view model over a file with a given root.
package com.intellij.ide.structureView;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public class StructureViewModelBase implements StructureViewModel {
  private final PsiFile myFile;
  private final StructureViewTreeElement myRoot;

  public StructureViewModelBase(PsiFile file, Editor editor, StructureViewTreeElement root) {
    myFile = file;
    myRoot = root;
  }

  public PsiFile getPsiFile() { return myFile; }

  @Override
  public StructureViewTreeElement getRoot() { return myRoot; }
}

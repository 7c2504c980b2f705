// Stand-in for the host platform's PsiFileImpl: a file tree whose content element type can be chosen.
package com.intellij.psi.impl.source;

public abstract class PsiFileImpl extends com.intellij.openapi.util.UserDataHolderBase implements com.intellij.psi.PsiFile {
  private com.intellij.psi.tree.IElementType contentElementType;

  public void setContentElementType(com.intellij.psi.tree.IElementType contentElementType) { this.contentElementType = contentElementType; }

  public com.intellij.psi.tree.IElementType getContentElementType() { return contentElementType; }
}

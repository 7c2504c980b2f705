// Stand-in for the host platform's BasePsiNode.
package com.intellij.ide.projectView.impl.nodes;

public abstract class BasePsiNode<T extends com.intellij.psi.PsiElement> extends com.intellij.ide.projectView.ProjectViewNode<T> {

  protected BasePsiNode(com.intellij.openapi.project.Project project, T value, com.intellij.ide.projectView.ViewSettings viewSettings) {
    super(project, value, viewSettings);
  }

  /** The child nodes of the element. */
  protected abstract java.util.Collection<com.intellij.ide.util.treeView.AbstractTreeNode<?>> getChildrenImpl();

  /** Fills the presentation from the element. */
  protected abstract void updateImpl(com.intellij.ide.projectView.PresentationData data);

  @Override
  public java.util.Collection<com.intellij.ide.util.treeView.AbstractTreeNode<?>> getChildren() {
    return getValue() == null || !getValue().isValid() ? java.util.List.of() : getChildrenImpl();
  }

  @Override
  protected void update(com.intellij.ide.projectView.PresentationData presentation) {
    if (getValue() != null && getValue().isValid()) updateImpl(presentation);
  }

  /** Whether the file is the element's own file. */
  @Override
  public boolean contains(com.intellij.openapi.vfs.VirtualFile file) {
    com.intellij.psi.PsiFile psiFile = getValue() == null ? null : getValue().getContainingFile();
    return psiFile != null && file.equals(psiFile.getVirtualFile());
  }

  @Override
  public com.intellij.openapi.vfs.VirtualFile getVirtualFile() {
    com.intellij.psi.PsiFile psiFile = getValue() == null ? null : getValue().getContainingFile();
    return psiFile == null ? null : psiFile.getVirtualFile();
  }
}

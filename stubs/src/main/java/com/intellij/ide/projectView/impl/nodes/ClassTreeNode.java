// Stand-in for the host platform's ClassTreeNode.
package com.intellij.ide.projectView.impl.nodes;

public class ClassTreeNode extends BasePsiNode<com.intellij.psi.PsiClass> {

  public ClassTreeNode(com.intellij.openapi.project.Project project, com.intellij.psi.PsiClass value, com.intellij.ide.projectView.ViewSettings viewSettings) {
    super(project, value, viewSettings);
  }

  /** The class's members are not listed: no children. */
  @Override
  protected java.util.Collection<com.intellij.ide.util.treeView.AbstractTreeNode<?>> getChildrenImpl() { return java.util.List.of(); }

  /** The class's simple name. */
  @Override
  protected void updateImpl(com.intellij.ide.projectView.PresentationData data) {
    data.setPresentableText(getValue().getName());
  }

  public com.intellij.psi.PsiClass getPsiClass() { return getValue(); }
}

// Stand-in for the host platform's ClassTreeNode.
package com.intellij.ide.projectView.impl.nodes;

public class ClassTreeNode extends BasePsiNode<com.intellij.psi.PsiClass> {
}

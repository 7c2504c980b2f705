// Stand-in for the host platform's BasePsiNode.
package com.intellij.ide.projectView.impl.nodes;

public abstract class BasePsiNode<T extends com.intellij.psi.PsiElement> extends com.intellij.ide.projectView.ProjectViewNode<T> {
}

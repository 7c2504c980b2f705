// Stand-in for the host's diagram plug-in: DiagramEdge, an edge between two diagram nodes.
package com.intellij.diagram;

import com.intellij.psi.PsiElement;

public interface DiagramEdge<T> {
  DiagramNode<T> getSource();

  DiagramNode<T> getTarget();

  DiagramRelationshipInfo getRelationship();

  default String getName() { return getRelationship().getName(); }

  default PsiElement[] getNavigationElements() { return new PsiElement[0]; }
}

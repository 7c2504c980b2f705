// Stand-in for the host platform's ElementDescriptionProvider: describes an element for a place such as the usage view.
package com.intellij.psi;

public interface ElementDescriptionProvider {
  String getElementDescription(PsiElement element, ElementDescriptionLocation location);
}

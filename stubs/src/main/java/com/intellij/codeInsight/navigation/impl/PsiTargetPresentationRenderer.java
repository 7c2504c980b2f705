// Stand-in for the host platform's PsiTargetPresentationRenderer: how a navigation target is shown in a chooser.
package com.intellij.codeInsight.navigation.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import javax.swing.Icon;

public class PsiTargetPresentationRenderer<T extends PsiElement> {
  /** Where the element is, such as its file. */
  public String getContainerText(T element) {
    PsiFile file = element.getContainingFile();
    return file == null || file == element ? null : file.getName();
  }

  public Icon getIcon(T element) { return null; }
}

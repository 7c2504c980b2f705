// Stand-in for the host platform's PsiElementListNavigator: goes to one of several elements.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.psi.NavigatablePsiElement;

import javax.swing.ListCellRenderer;
import java.awt.event.MouseEvent;

public final class PsiElementListNavigator {
  private PsiElementListNavigator() { }

  /** Goes to the only target; several would be listed in a popup, which the stand-in host does not show. */
  public static void openTargets(MouseEvent e, NavigatablePsiElement[] targets, String title, String findUsagesTitle, ListCellRenderer<?> listRenderer) {
    if (targets.length == 1) targets[0].navigate(true);
  }
}

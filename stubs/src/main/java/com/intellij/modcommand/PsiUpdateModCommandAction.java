// Stand-in for the host platform's PsiUpdateModCommandAction: an intention on the element of a type at the caret.
package com.intellij.modcommand;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.psi.PsiElement;

public abstract class PsiUpdateModCommandAction<E extends PsiElement> implements IntentionAction {
  private final Class<E> elementClass;

  protected PsiUpdateModCommandAction(Class<E> elementClass) { this.elementClass = elementClass; }

  protected boolean isElementApplicable(E element, ActionContext context) { return true; }

  protected abstract void invoke(ActionContext context, E element, ModPsiUpdater updater);
}

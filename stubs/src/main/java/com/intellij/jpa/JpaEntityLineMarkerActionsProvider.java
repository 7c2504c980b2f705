// Stand-in for the host JPA plug-in's JpaEntityLineMarkerActionsProvider: adds actions to the entity gutter menu.
package com.intellij.jpa;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPsiElementPointer;

import java.util.List;

public interface JpaEntityLineMarkerActionsProvider {
  java.util.Collection<AnAction> getEntityActions(SmartPsiElementPointer<PsiElement> pointer);
}

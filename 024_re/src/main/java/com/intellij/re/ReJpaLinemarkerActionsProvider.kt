/*
 * Supplies the entity line-marker actions: always the single action registered as
 * "ReEntityAttributeFromDb", whatever element the pointer refers to.
 */
package com.intellij.re

import com.intellij.jpa.JpaEntityLineMarkerActionsProvider
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer

class ReJpaLinemarkerActionsProvider : JpaEntityLineMarkerActionsProvider {

    override fun getEntityActions(unusedPointer: SmartPsiElementPointer<PsiElement>): Collection<AnAction> = listOf(
        ActionManager.getInstance().getAction("ReEntityAttributeFromDb")
    )

}

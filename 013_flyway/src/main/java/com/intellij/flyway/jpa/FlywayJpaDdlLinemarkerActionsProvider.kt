/*
 * Adds a separator and the action registered as FlywayGenerateDdlByEntities to the actions offered
 * from a JPA entity line marker; the pointer is ignored, so every entity gets the same list.
 */
package com.intellij.flyway.jpa

import com.intellij.jpa.JpaEntityLineMarkerActionsProvider
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer

class FlywayJpaDdlLinemarkerActionsProvider : JpaEntityLineMarkerActionsProvider {
    override fun getEntityActions(unusedPointer: SmartPsiElementPointer<PsiElement>) = listOf(
        Separator.create(),
        ActionManager.getInstance().getAction("FlywayGenerateDdlByEntities")
    )
}

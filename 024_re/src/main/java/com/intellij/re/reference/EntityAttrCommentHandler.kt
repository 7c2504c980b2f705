/*
 * Shared base for comment actions that turn a commented-out field in an entity class back into a
 * real attribute. getCommentedField rebuilds the field from the comment text.
 * addEntityAttributeAndDeleteComment then writes the attribute and removes the comment inside one
 * write command.
 */
package com.intellij.re.reference

import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiMember

internal abstract class EntityAttrCommentHandler : CommentHandler() {

    protected fun getCommentedField(entityClass: PsiClass, psiComment: PsiComment): PsiMember {
        val commentText = psiComment.text
        var skipLines = true
        val fieldSource = StringBuilder()

        // The true flag drops empty lines from the split.
        for (line in StringUtil.splitByLines(commentText, true)) {
            if (skipLines) {
                if (line.trim().startsWith("Available actions:", true)) {
                    skipLines = false
                }
            } else {
                fieldSource.append(line.substringBefore("*/")).append("\n")
            }
        }

        // Fails with IllegalStateException when TemplateHelper has no instance for the class's
        // language.
        return TemplateHelper.getInstance(entityClass)?.let { it.createFieldFromText(fieldSource.toString(), entityClass) }
            ?: error("Unsupported entity class language: " + entityClass.language)
    }

    protected fun addEntityAttributeAndDeleteComment(entityClass: PsiClass, modelAttr: EntityAttributeModel?, psiComment: PsiComment) {
        val project = entityClass.project
        val entity = EntityPsi.getInstance(entityClass)

        // Adding the attribute and deleting the comment share one write command, so both happen
        // under the same write action.
        WriteCommandAction.runWriteCommandAction(project) {
            EntityWriter.getInstance(entityClass).addAttribute(entity.model as Entity, entityClass, modelAttr as EntityAttribute?, -1)

            //delete comment
            psiComment.delete()
        }
    }
}

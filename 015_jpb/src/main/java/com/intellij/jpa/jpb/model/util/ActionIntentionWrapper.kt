/*
 * Wraps an action supplier as a high-priority gutter intention that is offered only when the
 * caret's element lies before the opening brace of the selected class for which
 * EntityUtil.isEntity holds. isAvailable runs the superclass check first, then finds the element
 * at the caret and the selected class, and finally defers to checkElementOffset, which subclasses
 * may override.
 */
package com.intellij.jpa.jpb.model.util

import com.intellij.codeInsight.daemon.impl.GutterIntentionAction
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import java.util.function.Supplier

/**
 * only for actions
 */

open class ActionIntentionWrapper(order: Int, private val anAction: Supplier<AnAction>) : GutterIntentionAction(anAction, order) {

    init {
        // The supplier is called once here, so the intention takes the action's template
        // presentation when it is built.
        updateFromPresentation(anAction.get().templatePresentation)
    }

    override fun getPriority(): PriorityAction.Priority {
        return PriorityAction.Priority.HIGH
    }

    override fun isAvailable(project: Project, editor: Editor?, file: PsiFile?): Boolean {
        if (!super.isAvailable(project, editor, file)) {
            return false
        }
        // These assertions throw if the superclass check passes with a null file or editor.
        file!!
        editor!!

        val element = file.findElementAt(editor.caretModel.offset) ?: return false

        val selectedClass = SUastUtils.getSelectedClass(file, editor) ?: return false
        if (EntityUtil.isEntity(selectedClass)) {
            return checkElementOffset(selectedClass, element)
        }
        return false
    }

    /**
     * True when the element lies before the class body's opening brace, or when no brace is known.
     */
    open fun checkElementOffset(psiClass: PsiClass, element: PsiElement): Boolean {
        val templateHelper = TemplateHelper.getInstance(psiClass)
        templateHelper?.getLBrace(psiClass)?.let {

            // For example, with the brace at offset 40, an element at 12 gives true, and an
            // element at 40 or later gives false.
            return it.textOffset > element.textOffset
        }
        return true
    }

}

package com.intellij.re.reference

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.reference.ActionReference
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.ProcessingContext

/** Makes the action labels of reverse engineering TODO comments in entity classes clickable, one reference per offered action. */
class ReCommentReferenceContributor : PsiReferenceContributor() {
    override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
        registrar.registerReferenceProvider(PlatformPatterns.psiElement(PsiComment::class.java), object : PsiReferenceProvider() {
            override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
                val comment = element as? PsiComment ?: return PsiReference.EMPTY_ARRAY
                val text = comment.text
                if (!text.contains(JpaModelBundle.message("start.text.todo.reverse.engineering"))) return PsiReference.EMPTY_ARRAY
                // A comment outside any class has no entity to act on.
                val entityClass = PsiTreeUtil.getParentOfType(comment, PsiClass::class.java) ?: return PsiReference.EMPTY_ARRAY
                // One reference per handler whose label is found, in handler order. Following it
                // runs that handler on the comment and its enclosing class.
                return HANDLERS.mapNotNull { handler ->
                    handler.getTextRangeFromJpabComment(text)?.let { range ->
                        ActionReference(comment, range) { handler.actionPerformed(comment, entityClass) }
                    }
                }.toTypedArray()
            }
        })
    }

    private companion object {
        /**
         * The handlers are created once and shared by all comments.
         */
        val HANDLERS: List<CommentHandler> =
            listOf(MappingJavaTypeHandler(), UncommentAsIsHandler(), RemoveColumnMappingHandler(), MigrateOtherColumnsHandler())
    }
}

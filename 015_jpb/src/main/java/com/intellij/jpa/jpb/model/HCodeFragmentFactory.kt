package com.intellij.jpa.jpb.model

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaCodeFragment
import com.intellij.psi.JavaCodeFragmentFactory
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypeCodeFragment

/** Documents that hold a Java type, resolved in a context, with completion limited by a visibility checker. */
@Service(Service.Level.PROJECT)
class HCodeFragmentFactory(private val project: Project) {
    fun createTypeCodeDocument(context: PsiElement, visibilityChecker: JavaCodeFragment.VisibilityChecker): Document {
        // The fragment starts empty and resolves type names against the given context.
        val fragment = JavaCodeFragmentFactory.getInstance(project).createTypeCodeFragment("", context, true)
        fragment.visibilityChecker = visibilityChecker
        // The caller relies on a document existing for the fragment just created; if there is
        // none, this throws.
        return PsiDocumentManager.getInstance(project).getDocument(fragment)!!
    }

    /** The type written in a document made by createTypeCodeDocument; null when it is not a valid type. */
    fun getMigrationType(document: Document): PsiType? {
        // A document not made by createTypeCodeDocument gives null.
        val fragment = PsiDocumentManager.getInstance(project).getPsiFile(document) as? PsiTypeCodeFragment ?: return null
        // Both exceptions, for text that is not a type and for text with no type at all, become
        // null.
        return try {
            fragment.type
        } catch (e: PsiTypeCodeFragment.TypeSyntaxException) {
            null
        } catch (e: PsiTypeCodeFragment.NoTypeException) {
            null
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): HCodeFragmentFactory = project.service()
    }
}

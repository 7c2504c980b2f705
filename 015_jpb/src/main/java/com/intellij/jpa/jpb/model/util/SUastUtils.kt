package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.uast.UClass
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement

/** Works on Java and Kotlin sources alike through UAST. */
object SUastUtils {
    /** The class (its Java view) that holds the element. */
    @JvmStatic
    fun getContainingClass(element: PsiElement): PsiClass? =
        (element.toUElement() as? UClass ?: element.toUElement()?.getParentOfType(UClass::class.java))?.javaPsi

    /** The class at the caret. */
    @JvmStatic
    fun getSelectedClass(file: PsiFile, editor: Editor): PsiClass? {
        // At the very end of the file no element sits at the caret, so no class is returned.
        val element = file.findElementAt(editor.caretModel.offset) ?: return null
        return getContainingClass(element)
    }

    /** The Java view of a Kotlin declaration (its light element); a Java element is its own. */
    @JvmStatic
    fun toLightElement(element: PsiElement): PsiElement? = element.toUElement()?.javaPsi ?: element
}

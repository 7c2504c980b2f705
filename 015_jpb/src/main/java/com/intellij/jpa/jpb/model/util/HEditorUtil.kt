/*
 * Computes editor offsets inside a class where generated members can be inserted.
 * findAnchorBeforeMethod picks the method that starts nearest after the caret. elementAtCaret
 * resolves the PSI element under the caret through the document's PSI file. getCaretOffset turns
 * an InsertPosition into an offset measured from fields and braces, and returns -1 when it finds
 * no anchor.
 */
package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.generator.InsertPosition
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import one.util.streamex.StreamEx

class HEditorUtil {
    companion object {

        fun findAnchorBeforeMethod(editor: Editor, entityClass: PsiClass): PsiMethod? {
            val caretOffset = editor.caretModel.offset
            var anchorMethod: PsiMethod? = null
            var minDistance = Int.MAX_VALUE

            for (existMethod in entityClass.methods) {
                val textRange = existMethod.textRange
                // Methods without a text range are skipped.
                if (null != textRange) {
                    val startOffset = textRange.startOffset
                    // Methods that start before the caret are ignored, and on a tie the strict
                    // comparison keeps the first such method. For example, with the caret at 100
                    // and methods at 90, 130 and 120, the method at 120 wins with distance 20.
                    if (startOffset >= caretOffset) {
                        val distance = startOffset - caretOffset
                        if (distance < minDistance) {
                            anchorMethod = existMethod
                            minDistance = distance
                        }
                    }
                }
            }

            return anchorMethod
        }

        val Editor.elementAtCaret: PsiElement?
            get() {
                val offset = caretModel.offset
                // Gives null when the editor has no project or its document has no PSI file.
                val project = project ?: return null
                val psiFile = PsiDocumentManager.getInstance(project).getPsiFile(document) ?: return null
                return psiFile.findElementAt(offset)
            }

        fun getCaretOffset(aClass: PsiClass, editor: Editor, insertPosition: InsertPosition): Int {

            // Throws if no TemplateHelper exists for the class.
            val templateHelper = TemplateHelper.getInstance(aClass)!!
            val fields = aClass.fields
            // Stays -1 whenever the chosen branch finds no brace or field to measure from.
            var caretOffset = -1
            val rBrace = templateHelper.getRBrace(aClass)
            if (insertPosition == InsertPosition.Caret) {
                caretOffset = editor.caretModel.offset
                // Clamps the caret to one before the closing brace, and leaves it unclamped when
                // there is no brace. For example, with the brace at 200 and the caret at 250, the
                // result is 199.
                val maxOffset = rBrace?.let { it.navigationElement.textOffset - 1 } ?: Int.MAX_VALUE
                if (maxOffset < caretOffset) {
                    caretOffset = maxOffset
                }
            } else if (insertPosition == InsertPosition.First) {

                // Static fields are passed over, so the insertion goes just before the first
                // instance field.
                val firstField = StreamEx.of(*fields).findFirst { !it.hasModifierProperty(PsiModifier.STATIC) }.orElse(null)
                if (firstField == null) {
                    templateHelper.getLBrace(aClass)
                        ?.let { caretOffset = it.navigationElement.textOffset + 1 }
                } else {
                    caretOffset = firstField.navigationElement.textRange.startOffset - 1
                }
            } else if (insertPosition == InsertPosition.Last) {
                rBrace?.let { caretOffset = it.navigationElement.textOffset - 1 }
            } else {
                // Any other position uses the last declared field, static fields included. With no
                // fields, it falls back to the class's own lBrace instead of the one from
                // TemplateHelper.
                if (fields.size > 0) {
                    val lastField = fields[fields.size - 1]
                    caretOffset = lastField.navigationElement.textRange.endOffset + 1
                } else {
                    val lBrace = aClass.lBrace
                    if (lBrace != null) {
                        caretOffset = lBrace.navigationElement.textOffset + 1
                    }
                }
            }
            return caretOffset
        }

    }
}

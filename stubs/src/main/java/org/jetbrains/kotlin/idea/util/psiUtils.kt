// Stand-in for the Kotlin plug-in's helpers in org.jetbrains.kotlin.idea.util.
@file:JvmName("IdeaUtilsKt")

package org.jetbrains.kotlin.idea.util

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.name.ClassId
import org.jetbrains.kotlin.psi.KtAnnotated
import org.jetbrains.kotlin.psi.KtAnnotationEntry

/** The number of line breaks in the element's text. */
fun PsiElement.getLineCount(): Int = text.count { it == '\n' }

/** The annotation entry for the class, found by name (short name or fully qualified name as written). */
fun KtAnnotated.findAnnotation(classId: ClassId): KtAnnotationEntry? {
    // Text match only; the plug-in resolves the type, so an import alias never matches here.
    val fqName = classId.asSingleFqName()
    val full = fqName.asString()
    val short = fqName.shortName().asString()
    return annotationEntries.firstOrNull {
        val written = it.typeReference?.text
        written == full || written == short
    }
}

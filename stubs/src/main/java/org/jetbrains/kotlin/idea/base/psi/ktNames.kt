// Stand-in for the Kotlin plug-in's naming helpers: the Kotlin name of a declaration and offsets of lines.
package org.jetbrains.kotlin.idea.base.psi

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMember
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtNamedDeclaration

/** The fully qualified name of a class, of a member (its class's name and its own), or of a Kotlin declaration. */
fun PsiElement.getKotlinFqName(): FqName? = when (this) {
  is KtNamedDeclaration -> fqName
  is PsiClass -> qualifiedName?.let(::FqName)
  is PsiMember -> {
    val className = containingClass?.qualifiedName
    val name = name
    if (className == null || name == null) null else FqName("$className.$name")
  }
  else -> null
}

@get:JvmName("kotlinFqNameOf")
val PsiElement.kotlinFqName: FqName?
  get() = getKotlinFqName()

/** The offset where the line (counted from 0) starts in the file, or null when the file has no such line. */
fun PsiFile.getLineStartOffset(line: Int): Int? {
  val document = PsiDocumentManager.getInstance(project).getDocument(this) ?: return null
  return if (line in 0 until document.lineCount) document.getLineStartOffset(line) else null
}

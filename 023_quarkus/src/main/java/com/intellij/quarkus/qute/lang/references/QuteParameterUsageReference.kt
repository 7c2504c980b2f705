package com.intellij.quarkus.qute.lang.references

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase
import com.intellij.quarkus.qute.lang.collectLoopParameters
import com.intellij.quarkus.qute.lang.collectTopLevelParameters
import com.intellij.quarkus.qute.lang.psi.PsiQuteIdentifierExpr
import com.intellij.quarkus.qute.lang.psi.QutePsiFile

/**
 * A use of a template parameter; it resolves to the parameter's declaration, the loop parameters of the
 * enclosing for sections first, innermost first, then the parameters declared at the top of the file.
 */
class QuteParameterUsageReference(element: PsiQuteIdentifierExpr)
  : PsiReferenceBase<PsiQuteIdentifierExpr>(element, TextRange(0, element.text.length)) {

  override fun resolve(): PsiElement? {
    val name = element.text
    val file = element.containingFile as? QutePsiFile
    val parameters = collectLoopParameters(element) + (file?.let { collectTopLevelParameters(it) } ?: emptySequence())
    return parameters.firstOrNull { it.name == name }?.declaration
  }
}

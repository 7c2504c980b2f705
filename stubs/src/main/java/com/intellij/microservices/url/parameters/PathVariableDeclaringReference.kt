// Stand-in for the host's microservices plug-in: PathVariableDeclaringReference, the part of a URL path string that
// declares a path variable; it resolves to the variable's declaration.
package com.intellij.microservices.url.parameters

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase

open class PathVariableDeclaringReference(host: PsiElement, range: TextRange, val variableName: String) :
  PsiReferenceBase<PsiElement>(host, range, true) {
  override fun resolve(): PathVariablePsiElement = PathVariablePsiElement(variableName, element)
}

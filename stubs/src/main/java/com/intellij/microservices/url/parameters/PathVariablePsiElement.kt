// Stand-in for the host's microservices plug-in: PathVariablePsiElement, the declaration of a URL path variable, an
// element named after the variable inside the string that declares it.
package com.intellij.microservices.url.parameters

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiNamedElement

class PathVariablePsiElement(private val variableName: String, private val host: PsiElement) : PsiNamedElement {
  override fun getName(): String = variableName

  override fun getText(): String = variableName

  override fun getParent(): PsiElement = host

  override fun getProject(): Project = host.project

  override fun getContainingFile(): PsiFile? = host.containingFile

  override fun <T : Any?> getUserData(key: com.intellij.openapi.util.Key<T>): T? = null

  /**
   * Drops stored data, unlike UserDataHolder, which gives stored values back.
   */
  override fun <T : Any?> putUserData(key: com.intellij.openapi.util.Key<T>, value: T?) {}

  override fun equals(other: Any?): Boolean = other is PathVariablePsiElement && other.variableName == variableName && other.host == host

  override fun hashCode(): Int = variableName.hashCode() * 31 + host.hashCode()
}

// Stand-in for the host's microservices plug-in: UrlPathReference, a reference from a string in code to a URL path.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference

open class UrlPathReference(val context: UrlPathContext, private val host: PsiElement) : PsiReference {
  override fun getElement(): PsiElement = host

  override fun resolve(): PsiElement? = null

  companion object {
    /** The element that a reference search for this URL target runs on: here the element that declares it. */
    @JvmStatic
    fun createSearchableElement(project: Project, targetInfo: UrlTargetInfo): PsiElement? = targetInfo.resolveToPsiElement()
  }
}

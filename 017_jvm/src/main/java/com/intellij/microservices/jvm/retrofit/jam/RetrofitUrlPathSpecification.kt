package com.intellij.microservices.jvm.retrofit.jam

import com.intellij.jam.JamService
import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.psi.PsiElement

/**
 * Retrofit paths are HTTP paths, relative to the base URL of the Retrofit builder; a method's path
 * has the HTTP method of its annotation.
 */
object RetrofitUrlPathSpecification : FrameworkUrlPathSpecification() {
  override fun getUrlPathContext(declaration: PsiElement): UrlPathContext {
    // Null when the declaration is not a Retrofit method; the context then gets a null HTTP
    // method.
    val method = JamService.getJamService(declaration.project).getJamElement(RetrofitMethod.METHOD_JAM_KEY, declaration)
    return UrlPathContext.supportingSchemes(UrlConstants.HTTP_SCHEMES, method?.getHttpMethod())
  }
}

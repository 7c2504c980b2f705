/*
 * Makes string arguments to Retrofit's baseUrl carry URL references by registering a UAST
 * reference provider, which RetrofitReferenceContributor hooks into the PSI reference registry.
 */
package com.intellij.microservices.jvm.retrofit

import com.intellij.microservices.jvm.url.UastUrlPathReferenceProvider
import com.intellij.microservices.jvm.url.uastUrlPathReferenceInjectorForScheme
import com.intellij.microservices.url.UrlConstants
import com.intellij.patterns.PsiJavaPatterns.psiClass
import com.intellij.patterns.uast.callExpression
import com.intellij.patterns.uast.uExpression
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider

fun registerRetrofitReferenceProviders(registrar: PsiReferenceRegistrar) {
  // The injector accepts only HTTP schemes. The provider's lambda asks it for absolute or relative
  // references for each element and host.
  val refInjectorHttp = uastUrlPathReferenceInjectorForScheme(UrlConstants.HTTP_SCHEMES)

  // Matches only the first argument of a baseUrl call whose receiver is of class
  // retrofit2.Retrofit.Builder.
  registrar.registerUastReferenceProvider(
    uExpression().withStringRoomExpression(
      uExpression().callParameter(
        0, callExpression().withMethodName("baseUrl").withReceiver(psiClass().withQualifiedName("retrofit2.Retrofit.Builder"))
      )
    ), UastUrlPathReferenceProvider(
      { element, host -> refInjectorHttp.buildAbsoluteOrRelativeReferences(element, host) }
    ))
}

class RetrofitReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    registerRetrofitReferenceProviders(registrar)
  }
}

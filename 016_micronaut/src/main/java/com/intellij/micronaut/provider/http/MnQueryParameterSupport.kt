package com.intellij.micronaut.provider.http

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.microservices.url.UrlQueryParameter
import com.intellij.patterns.PsiJavaPatterns
import com.intellij.patterns.uast.uExpression
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider
import com.intellij.psi.uastInjectionHostReferenceProvider
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.semantic.SemKey
import com.intellij.semantic.SemRegistrar
import com.intellij.semantic.SemService

/** The query parameters of Micronaut mappings: the parameters that QueryValue binds. */
val mnQueryParameterSupport: MnQueryParameterSupport = MnQueryParameterSupport()

/**
 * Internal constructor: code outside the module uses the shared instance above.
 */
class MnQueryParameterSupport internal constructor() {
  /** A parameter of a mapping method that takes a query parameter, by the query parameter's name. */
  class QueryParameterSem(val name: String, val parameter: PsiParameter)

  private val queryParameterSemKey: SemKey<QueryParameterSem> = SemKey.createKey("MnQueryParameterSem")

  fun registerQueryParameterSem(registrar: SemRegistrar) {
    registrar.registerSemElementProvider(queryParameterSemKey, PsiJavaPatterns.psiParameter().withAnnotation(QUERY_VALUE)) { parameter: PsiParameter ->
      QueryParameterSem(queryParameterName(parameter) ?: return@registerSemElementProvider null, parameter)
    }
  }

  /** A QueryValue's name refers to the parameter that it binds. */
  fun registerReferences(registrar: PsiReferenceRegistrar) {
    // A QueryValue string is a self reference to the parameter it annotates; a string outside a
    // parameter gets none.
    registrar.registerUastReferenceProvider(uExpression().annotationParam(QUERY_VALUE, "value"), uastInjectionHostReferenceProvider { _, host ->
      val parameter = PsiTreeUtil.getParentOfType(host, PsiParameter::class.java) ?: return@uastInjectionHostReferenceProvider PsiReference.EMPTY_ARRAY
      arrayOf(PsiReferenceBase.createSelfReference(host, parameter))
    }, PsiReferenceRegistrar.DEFAULT_PRIORITY)
  }

  /** The query parameters that the mapping method declared by (or around) the element takes. */
  fun getParametersFromDeclarationContext(element: PsiElement?): Iterable<UrlQueryParameter> {
    // The element may be the method or anything inside it; outside a method there are no
    // parameters.
    val method = element as? PsiMethod ?: PsiTreeUtil.getParentOfType(element, PsiMethod::class.java) ?: return emptyList()
    val semService = SemService.getSemService(method.project)
    // Query parameters come in the order the method declares its parameters.
    return method.parameterList.parameters.flatMap { semService.getSemElements(queryParameterSemKey, it) }.map { UrlQueryParameter(it.name, it.parameter) }
  }

  private fun queryParameterName(parameter: PsiParameter): String? {
    val annotation = AnnotationUtil.findAnnotation(parameter, QUERY_VALUE) ?: return null
    // An empty or missing value falls back to the parameter's own name: QueryValue("") on max
    // gives "max", QueryValue("limit") on max gives "limit".
    return AnnotationUtil.getDeclaredStringAttributeValue(annotation, "value")?.takeIf { it.isNotEmpty() } ?: parameter.name
  }

  private companion object {
    const val QUERY_VALUE = "io.micronaut.http.annotation.QueryValue"
  }
}

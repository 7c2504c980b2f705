package com.intellij.micronaut.provider

import com.intellij.jam.JamStringAttributeElement
import com.intellij.micronaut.jam.beans.MnNamedBean
import com.intellij.micronaut.jam.cache.MnCacheableNameConverter
import com.intellij.micronaut.jam.cache.model.MnCacheConfig
import com.intellij.micronaut.jam.cache.model.MnCacheInvalidate
import com.intellij.micronaut.jam.cache.model.MnCachePut
import com.intellij.micronaut.jam.cache.model.MnCacheable
import com.intellij.micronaut.provider.beans.MnNamedReference
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider
import com.intellij.psi.uastInjectionHostReferenceProvider

/**
 * References in the strings of Micronaut annotations that name beans and caches: a Named qualifier refers to the beans
 * injected where it stands ([MnNamedReference]), and a cache name of a cache operation to the operations that name the same
 * cache (through [MnCacheableNameConverter]).
 */
class MnAnnotationValueReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    // Both providers start from string expressions that can host references, narrowed below to
    // particular annotations and attributes.
    val expr = injectionHostUExpression()
    registrar.registerUastReferenceProvider(
      expr.annotationParams(MnNamedBean.getNamedAnnotations(null), StandardPatterns.string().oneOf("value")),
      uastInjectionHostReferenceProvider { _, host ->
        arrayOf(MnNamedReference(host, ElementManipulators.getValueTextRange(host), false))
      })

    // A single converter serves all four cache annotations, both for the element it wraps and for
    // the references it makes.
    val converter = MnCacheableNameConverter()
    registrar.registerUastReferenceProvider(
      expr.annotationParams(listOf(MnCacheable.ANNOTATION, MnCachePut.ANNOTATION, MnCacheInvalidate.ANNOTATION, MnCacheConfig.ANNOTATION),
                            StandardPatterns.string().oneOf("value", "cacheNames")),
      uastInjectionHostReferenceProvider { _, host ->
        converter.createReferences(JamStringAttributeElement(host as? PsiAnnotationMemberValue, converter), host)
      })
  }
}

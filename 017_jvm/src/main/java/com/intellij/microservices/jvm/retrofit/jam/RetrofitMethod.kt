/*
 * Base for Retrofit HTTP-method annotations placed on a PsiMethod. Subclasses supply the
 * annotation name and its value attribute. The base turns these into an HTTP method name and into
 * inlay-hint data that pairs the value element with the method's URL path context.
 */
package com.intellij.microservices.jvm.retrofit.jam

import com.intellij.jam.JamBaseElement
import com.intellij.jam.JamService
import com.intellij.jam.JamStringAttributeElement
import com.intellij.jam.reflect.JamAnnotationArchetype
import com.intellij.jam.reflect.JamAttributeMeta
import com.intellij.jam.reflect.JamStringAttributeMeta
import com.intellij.microservices.jvm.url.AnnotationValueHintInfo
import com.intellij.microservices.jvm.url.AnnotationValueUrlPathInlayProvider
import com.intellij.microservices.jvm.url.UrlPathReferenceJamConverter
import com.intellij.microservices.url.inlay.UrlPathInlayHintsProviderSemElement
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

abstract class RetrofitMethod(ref: PsiElementRef<*>) : JamBaseElement<PsiMethod>(ref), AnnotationValueUrlPathInlayProvider {

  companion object {
    /**
     * The key is a sub-key of the JAM element key and also of the inlay-hint key, so the
     * provider's getJamElement lookup and inlay-hint lookups both find these elements.
     */
    @JvmStatic
    val METHOD_JAM_KEY: SemKey<RetrofitMethod> = JamService.JAM_ELEMENT_KEY
      .subKey("RetrofitMethod", UrlPathInlayHintsProviderSemElement.INLAY_HINT_SEM_KEY)

    /**
     * The converter gives the value string URL path references interpreted through
     * RetrofitUrlPathSpecification.
     */
    @JvmStatic
    protected val VALUE_META: JamStringAttributeMeta.Single<String> = JamAttributeMeta.singleString("value",
      UrlPathReferenceJamConverter(RetrofitUrlPathSpecification))
    /**
     * Every subclass annotation meta uses this archetype, so each exposes the same converted value
     * attribute.
     */
    @JvmStatic
    protected val STANDARD_METHOD_ARCHETYPE: JamAnnotationArchetype = JamAnnotationArchetype().addAttribute(VALUE_META)
  }

  protected abstract val shortAnnoName: String

  /**
   * Defaults to the annotation's short name, for example "GET"; subclasses may override it.
   */
  open fun getHttpMethod(): String? = shortAnnoName

  abstract val resourceValue: String?

  protected abstract val resourceValueElement: JamStringAttributeElement<String>

  /**
   * Returns exactly one hint, pairing the annotation's value element with the path context
   * computed from this method.
   */
  override fun getAnnotationValueHintInfos(): Collection<AnnotationValueHintInfo> =
    listOf(AnnotationValueHintInfo(resourceValueElement,
      RetrofitUrlPathSpecification.getUrlPathContext(psiElement)))
}

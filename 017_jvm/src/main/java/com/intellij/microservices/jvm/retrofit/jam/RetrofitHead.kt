/*
 * Wraps a method annotated with retrofit2.http.HEAD as a JAM element, registered under its own
 * sub-key of METHOD_JAM_KEY. Its value attribute, declared by the shared archetype, provides the
 * path text and the element that backs inlay hints.
 */
package com.intellij.microservices.jvm.retrofit.jam

import com.intellij.jam.JamStringAttributeElement
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef

class RetrofitHead(ref: PsiElementRef<*>) : RetrofitMethod(ref) {

  companion object {
    private val ANNOTATION_META = JamAnnotationMeta("retrofit2.http.HEAD", STANDARD_METHOD_ARCHETYPE)
    private val HEAD_JAM_KEY = METHOD_JAM_KEY.subKey<RetrofitHead>("RetrofitHead")
    val META = JamMethodMeta(null, ::RetrofitHead, HEAD_JAM_KEY)
      .addAnnotation(ANNOTATION_META)
  }

  /**
   * Reported as the HTTP method by the inherited getHttpMethod.
   */
  override val shortAnnoName: String get() = "HEAD"

  override val resourceValue: String? get() = ANNOTATION_META.getAttribute(psiElementRef, VALUE_META).value

  override val resourceValueElement: JamStringAttributeElement<String> get() {
    // Narrows the attribute element to the String-typed form the base class expects.
    @Suppress("UNCHECKED_CAST")
    return ANNOTATION_META.getAttribute(psiElementRef, VALUE_META) as JamStringAttributeElement<String>
  }
}

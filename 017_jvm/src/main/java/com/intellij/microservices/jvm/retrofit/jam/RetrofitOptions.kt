/*
 * Models a method annotated with Retrofit's OPTIONS as a JAM element. META creates a
 * RetrofitOptions for each matched method, and the getters read the annotation's value attribute
 * through the psiElementRef that RetrofitMethod keeps.
 */
package com.intellij.microservices.jvm.retrofit.jam

import com.intellij.jam.JamStringAttributeElement
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef

/**
 * @see retrofit2.http.OPTIONS
 */
open class RetrofitOptions(ref: PsiElementRef<*>) : RetrofitMethod(ref) {

  override val shortAnnoName: String
    get() = "OPTIONS"

  /**
   * Looks the attribute up again on every access instead of caching it; the result is nullable, so
   * callers must cope with an annotation that yields no value.
   */
  override val resourceValue: String?
    get() = retrofitAnnotationMeta.getAttribute(psiElementRef, VALUE_META).value

  override val resourceValueElement: JamStringAttributeElement<String>
    get() {
      return retrofitAnnotationMeta.getAttribute(psiElementRef, VALUE_META)
    }

  companion object {
    private val retrofitAnnotationMeta = JamAnnotationMeta("retrofit2.http.OPTIONS", STANDARD_METHOD_ARCHETYPE)

    private val optionsJamKey = METHOD_JAM_KEY.subKey<RetrofitOptions>("RetrofitOptions")
    val META: JamMethodMeta<RetrofitOptions> = JamMethodMeta(
      null, { element -> RetrofitOptions(element) },
      optionsJamKey
    )
      .addAnnotation(retrofitAnnotationMeta)
  }
}

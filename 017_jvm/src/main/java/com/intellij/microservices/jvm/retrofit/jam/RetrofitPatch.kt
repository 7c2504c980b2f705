/*
 * Maps a method carrying Retrofit's PATCH annotation to a RetrofitPatch element. Its getters
 * resolve the annotation's value attribute on the referenced method, and META ties the
 * constructor, key and annotation meta together.
 */
package com.intellij.microservices.jvm.retrofit.jam

import com.intellij.jam.JamStringAttributeElement
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef

/**
 * @see retrofit2.http.PATCH
 */
class RetrofitPatch(ref: PsiElementRef<*>) : RetrofitMethod(ref) {

  override val shortAnnoName: String
    get() = "PATCH"

  override val resourceValue: String?
    get() = retrofitAnnotationMeta.getAttribute(psiElementRef, VALUE_META).value

  /**
   * Returns the attribute wrapper rather than its string, so callers get the element behind the
   * value, not only its text.
   */
  override val resourceValueElement: JamStringAttributeElement<String>
    get() {
      return retrofitAnnotationMeta.getAttribute(psiElementRef, VALUE_META)
    }

  companion object {
    private val retrofitAnnotationMeta = JamAnnotationMeta("retrofit2.http.PATCH", STANDARD_METHOD_ARCHETYPE)

    private val patchJamKey = METHOD_JAM_KEY.subKey<RetrofitPatch>("RetrofitPatch")
    val META: JamMethodMeta<RetrofitPatch> = JamMethodMeta(
      null, { element -> RetrofitPatch(element) },
      patchJamKey
    )
      .addAnnotation(retrofitAnnotationMeta)
  }
}

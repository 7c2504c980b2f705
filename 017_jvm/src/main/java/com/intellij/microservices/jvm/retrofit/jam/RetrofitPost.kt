/*
 * Represents a method annotated with Retrofit's POST. META builds the wrapper and binds it to the
 * POST annotation meta. The overridden getters supply the short annotation name and read the path
 * value from that same annotation.
 */
package com.intellij.microservices.jvm.retrofit.jam

import com.intellij.jam.JamStringAttributeElement
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef

/**
 * @see retrofit2.http.POST
 */
class RetrofitPost(ref: PsiElementRef<*>) : RetrofitMethod(ref) {

  override val shortAnnoName: String
    get() = "POST"

  override val resourceValue: String?
    get() = retrofitAnnotationMeta.getAttribute(psiElementRef, VALUE_META).value

  override val resourceValueElement: JamStringAttributeElement<String>
    get() {
      return retrofitAnnotationMeta.getAttribute(psiElementRef, VALUE_META)
    }

  companion object {
    private val retrofitAnnotationMeta = JamAnnotationMeta("retrofit2.http.POST", STANDARD_METHOD_ARCHETYPE)

    private val postJamKey = METHOD_JAM_KEY.subKey<RetrofitPost>("RetrofitPost")
    /**
     * Builds one RetrofitPost for each element this meta matches; addAnnotation attaches the same
     * annotation meta that the getters query, so lookup and matching use one definition.
     */
    val META: JamMethodMeta<RetrofitPost> = JamMethodMeta(
      null, { element -> RetrofitPost(element) },
      postJamKey
    )
      .addAnnotation(retrofitAnnotationMeta)
  }
}

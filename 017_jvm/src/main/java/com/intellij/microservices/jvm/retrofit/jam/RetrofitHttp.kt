package com.intellij.microservices.jvm.retrofit.jam

import com.intellij.jam.JamStringAttributeElement
import com.intellij.jam.reflect.JamAnnotationArchetype
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamAttributeMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.microservices.jvm.url.UrlPathReferenceJamConverter
import com.intellij.psi.PsiElementRef

/**
 * JAM model of a method annotated with retrofit2.http.HTTP, which names its HTTP method in "method"
 * and its path in "path".
 */
class RetrofitHttp(ref: PsiElementRef<*>) : RetrofitMethod(ref) {

  companion object {
    private val METHOD_META = JamAttributeMeta.singleString("method")
    private val PATH_META = JamAttributeMeta.singleString("path", UrlPathReferenceJamConverter(RetrofitUrlPathSpecification))
    private val ANNOTATION_META = JamAnnotationMeta("retrofit2.http.HTTP",
                                                    JamAnnotationArchetype().addAttribute(METHOD_META).addAttribute(PATH_META))
    /**
     * Sub key of METHOD_JAM_KEY, so RetrofitUrlPathSpecification's lookup by METHOD_JAM_KEY finds
     * this element as well.
     */
    private val HTTP_JAM_KEY = METHOD_JAM_KEY.subKey<RetrofitHttp>("RetrofitHttp")
    val META = JamMethodMeta(null, ::RetrofitHttp, HTTP_JAM_KEY)
      .addAnnotation(ANNOTATION_META)
  }

  override val shortAnnoName: String get() = "HTTP"

  /**
   * The attribute text as written, not passed through any converter.
   */
  override fun getHttpMethod(): String? = ANNOTATION_META.getAttribute(psiElementRef, METHOD_META).stringValue

  /**
   * value passes through UrlPathReferenceJamConverter, whose fromString returns the text
   * unchanged.
   */
  override val resourceValue: String? get() = ANNOTATION_META.getAttribute(psiElementRef, PATH_META).value

  override val resourceValueElement: JamStringAttributeElement<String>
    get() = ANNOTATION_META.getAttribute(psiElementRef, PATH_META)
}

package com.intellij.micronaut.jam.http.binding

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiParameter

/** A parameter that a binding annotation binds to a part of the request; its attributes are read from that annotation. */
abstract class MnParameterBinding(ref: PsiElementRef<*>, private val annotation: String) : JamBaseElement<PsiParameter>(ref) {
  /**
   * Reads only attributes written in the source. A missing annotation or attribute gives null.
   */
  protected fun attribute(name: String): String? =
    psiElement?.let { AnnotationUtil.findAnnotation(it, annotation) }?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, name) }

  /** The value attribute: the name of what is bound, or null when the parameter's name is used. */
  val value: String? get() = attribute("value")
}

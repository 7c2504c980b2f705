package com.intellij.micronaut.jam.http.binding

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiParameter
import com.intellij.semantic.SemKey

/** A parameter bound to the request body, or to a property of it. */
class MnBody(ref: PsiElementRef<*>) : JamBaseElement<PsiParameter>(ref) {
  private fun attribute(name: String): String? =
    psiElement?.let { AnnotationUtil.findAnnotation(it, ANNOTATION) }?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, name) }

  /** The value attribute: the name of what is bound, or null when the parameter's name is used. */
  val value: String? get() = attribute("value")

  companion object {
    private const val ANNOTATION = "io.micronaut.http.annotation.Body"

    @JvmField
    val META: JamParameterMeta<MnBody> = JamParameterMeta(null, ::MnBody, SemKey.createKey<MnBody>("MnBody"))
  }
}

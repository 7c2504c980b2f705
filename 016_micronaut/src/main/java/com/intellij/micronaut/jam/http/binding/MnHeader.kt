package com.intellij.micronaut.jam.http.binding

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiParameter
import com.intellij.semantic.SemKey

/** A parameter bound to a header of the request. */
class MnHeader(ref: PsiElementRef<*>) : JamBaseElement<PsiParameter>(ref) {
  private fun attribute(name: String): String? =
    psiElement?.let { AnnotationUtil.findAnnotation(it, ANNOTATION) }?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, name) }

  /** The value attribute: the name of what is bound, or null when the parameter's name is used. */
  val value: String? get() = attribute("value")

  /** The name attribute. */
  val name: String? get() = attribute("name")

  /** The value used when the request has none. */
  fun getDefaultValue(): String? = attribute("defaultValue")

  companion object {
    private const val ANNOTATION = "io.micronaut.http.annotation.Header"

    @JvmField
    val META: JamParameterMeta<MnHeader> = JamParameterMeta(null, ::MnHeader, SemKey.createKey<MnHeader>("MnHeader"))
  }
}

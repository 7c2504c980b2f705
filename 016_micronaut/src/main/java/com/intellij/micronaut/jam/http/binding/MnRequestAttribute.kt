package com.intellij.micronaut.jam.http.binding

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiParameter
import com.intellij.semantic.SemKey

/** A parameter bound to an attribute of the request. */
class MnRequestAttribute(ref: PsiElementRef<*>) : JamBaseElement<PsiParameter>(ref) {
  private fun attribute(name: String): String? =
    psiElement?.let { AnnotationUtil.findAnnotation(it, ANNOTATION) }?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, name) }

  /** The value attribute: the name of what is bound, or null when the parameter's name is used. */
  val value: String? get() = attribute("value")

  /** The name attribute. */
  val name: String? get() = attribute("name")

  companion object {
    private const val ANNOTATION = "io.micronaut.http.annotation.RequestAttribute"

    @JvmField
    val META: JamParameterMeta<MnRequestAttribute> = JamParameterMeta(null, ::MnRequestAttribute, SemKey.createKey<MnRequestAttribute>("MnRequestAttribute"))
  }
}

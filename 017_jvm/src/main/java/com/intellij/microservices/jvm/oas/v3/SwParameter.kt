package com.intellij.microservices.jvm.oas.v3

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamAnnotationArchetype
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiParameter
import com.intellij.semantic.SemKey

/** A parameter's Swagger Parameter annotation: what it says of the parameter. */
class SwParameter(ref: PsiElementRef<*>) : JamBaseElement<PsiParameter>(ref) {
  /**
   * Read again on every access; null when the parameter has no Parameter annotation.
   */
  private val annotation: PsiAnnotation? get() = psiElement?.let { ANNOTATION_META.getAnnotation(it) }

  /**
   * An empty name, as in name = "", gives null, like a name that is not written.
   */
  val name: String? get() = annotation?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "name") }?.takeIf { it.isNotEmpty() }
  val description: String? get() = annotation?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "description") }
  /**
   * Null from either step, with no annotation or no attribute, becomes false.
   */
  val deprecated: Boolean get() = annotation?.let { AnnotationUtil.getBooleanAttributeValue(it, "deprecated") } == true
  /**
   * Same rule as deprecated: required is true only when the annotation says so.
   */
  val required: Boolean get() = annotation?.let { AnnotationUtil.getBooleanAttributeValue(it, "required") } == true

  /** The style as written (`form`, `simple`...), from the ParameterStyle constant's name. */
  val style: String?
    get() = annotation?.findDeclaredAttributeValue("style")?.text?.substringAfterLast('.')?.lowercase()?.takeIf { it != "default" }

  companion object {
    private val ANNOTATION_META = JamAnnotationMeta("io.swagger.v3.oas.annotations.Parameter", JamAnnotationArchetype())

    @JvmField
    val META: JamParameterMeta<SwParameter> = JamParameterMeta(null, ::SwParameter, SemKey.createKey<SwParameter>("SwParameter"))
      .addAnnotation(ANNOTATION_META)
  }
}

package com.intellij.microservices.jvm.oas.v3

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamAnnotationArchetype
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

/** A method's Swagger Operation annotation: what it says of the operation. */
class SwOperation(ref: PsiElementRef<*>) : JamBaseElement<PsiMethod>(ref) {
  /**
   * Read again on every access, so each attribute reflects the annotation as it is now. Null when
   * the element is gone or has no Operation annotation.
   */
  private val annotation: PsiAnnotation? get() = psiElement?.let { ANNOTATION_META.getAnnotation(it) }

  /**
   * Only declared values are read: an attribute left out gives null, not the default of the
   * annotation type.
   */
  val operationId: String? get() = annotation?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "operationId") }
  val summary: String? get() = annotation?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "summary") }
  val description: String? get() = annotation?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "description") }
  val deprecated: Boolean? get() = annotation?.let { AnnotationUtil.getBooleanAttributeValue(it, "deprecated") }
  /**
   * Empty, never null, when the method has no Operation annotation.
   */
  val tags: List<String> get() = annotation?.let { AnnotationUtil.getStringAttributeValues(it, "tags") } ?: emptyList()

  companion object {
    private val ANNOTATION_META = JamAnnotationMeta("io.swagger.v3.oas.annotations.Operation", JamAnnotationArchetype())

    // Binds SwOperation to methods that carry the Operation annotation, under its own SemKey.
    @JvmField
    val META: JamMethodMeta<SwOperation> = JamMethodMeta(null, ::SwOperation, SemKey.createKey<SwOperation>("SwOperation"))
      .addAnnotation(ANNOTATION_META)
  }
}

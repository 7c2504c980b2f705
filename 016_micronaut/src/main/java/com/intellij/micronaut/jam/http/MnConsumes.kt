package com.intellij.micronaut.jam.http

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiModifierListOwner
import com.intellij.semantic.SemKey

/** The media types that a controller or a method consumes. */
class MnConsumes(ref: PsiElementRef<*>) : JamBaseElement<PsiModifierListOwner>(ref) {
  /** The media types that the annotation lists. */
  val value: List<String>
    get() = psiElement?.let { AnnotationUtil.findAnnotation(it, "io.micronaut.http.annotation.Consumes") }
              ?.let { AnnotationUtil.getStringAttributeValues(it, "value") } ?: emptyList()

  companion object {
    // Both metas take sub keys of this key, so one lookup finds the element on a class or on a
    // method.
    private val JAM_KEY: SemKey<MnConsumes> = SemKey.createKey("MnConsumes")

    // For media types declared on the whole class.
    @JvmField
    val CLASS_META: JamClassMeta<MnConsumes> = JamClassMeta(null, ::MnConsumes, JAM_KEY.subKey("MnConsumesClass"))

    // For media types declared on a single method.
    @JvmField
    val METHOD_META: JamMethodMeta<MnConsumes> = JamMethodMeta(null, ::MnConsumes, JAM_KEY.subKey("MnConsumesMethod"))
  }
}

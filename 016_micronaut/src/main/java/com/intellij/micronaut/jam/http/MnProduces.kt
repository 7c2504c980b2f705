package com.intellij.micronaut.jam.http

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiModifierListOwner
import com.intellij.semantic.SemKey

/** The media types that a controller or a method produces. */
class MnProduces(ref: PsiElementRef<*>) : JamBaseElement<PsiModifierListOwner>(ref) {
  /** The media types that the annotation lists. */
  val value: List<String>
    get() = psiElement?.let { AnnotationUtil.findAnnotation(it, "io.micronaut.http.annotation.Produces") }
              ?.let { AnnotationUtil.getStringAttributeValues(it, "value") } ?: emptyList()

  companion object {
    // Both metas take sub keys of this key, so one lookup finds the element on a class or on a
    // method.
    private val JAM_KEY: SemKey<MnProduces> = SemKey.createKey("MnProduces")

    // For media types declared on the whole class.
    @JvmField
    val CLASS_META: JamClassMeta<MnProduces> = JamClassMeta(null, ::MnProduces, JAM_KEY.subKey("MnProducesClass"))

    // For media types declared on a single method.
    @JvmField
    val METHOD_META: JamMethodMeta<MnProduces> = JamMethodMeta(null, ::MnProduces, JAM_KEY.subKey("MnProducesMethod"))
  }
}

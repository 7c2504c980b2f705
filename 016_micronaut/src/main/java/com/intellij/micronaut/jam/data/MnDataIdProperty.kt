package com.intellij.micronaut.jam.data

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamFieldMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMember
import com.intellij.semantic.SemKey

/** The identity property of an entity. */
class MnDataIdProperty(ref: PsiElementRef<*>) : JamBaseElement<PsiMember>(ref) {
  /** The name of the column or document field that the annotation gives. */
  val name: String?
    get() = psiElement?.let { AnnotationUtil.findAnnotation(it, "io.micronaut.data.annotation.Id") }
      ?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "value") }?.takeIf { it.isNotEmpty() }

  companion object {
    /**
     * Kept private: callers use the method and field metas, whose subkeys sit under it, so Id is
     * found on getters and fields.
     */
    private val JAM_KEY: SemKey<MnDataIdProperty> = SemKey.createKey("MnDataIdProperty")

    @JvmField
    val METHOD_META: JamMethodMeta<MnDataIdProperty> = JamMethodMeta(null, ::MnDataIdProperty, JAM_KEY.subKey("MnDataIdPropertyMethod"))

    @JvmField
    val FIELD_META: JamFieldMeta<MnDataIdProperty> = JamFieldMeta(null, ::MnDataIdProperty, JAM_KEY.subKey("MnDataIdPropertyField"))
  }
}

package com.intellij.micronaut.jam.data

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamFieldMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMember
import com.intellij.semantic.SemKey

/** A property of an entity mapped to a column or document field. */
class MnDataMappedProperty(ref: PsiElementRef<*>) : JamBaseElement<PsiMember>(ref) {
  /** The name of the column or document field that the annotation gives. */
  val name: String?
    get() = psiElement?.let { AnnotationUtil.findAnnotation(it, "io.micronaut.data.annotation.MappedProperty") }
      ?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "value") }?.takeIf { it.isNotEmpty() }

  /**
   * Both metas take sub keys of JAM_KEY, so one lookup by JAM_KEY finds the property on a field or
   * on a method. An empty annotation value gives a null name.
   */
  companion object {
    private val JAM_KEY: SemKey<MnDataMappedProperty> = SemKey.createKey("MnDataMappedProperty")

    /**
     * For getter-style properties.
     */
    @JvmField
    val METHOD_META: JamMethodMeta<MnDataMappedProperty> = JamMethodMeta(null, ::MnDataMappedProperty, JAM_KEY.subKey("MnDataMappedPropertyMethod"))

    /**
     * For properties declared as fields.
     */
    @JvmField
    val FIELD_META: JamFieldMeta<MnDataMappedProperty> = JamFieldMeta(null, ::MnDataMappedProperty, JAM_KEY.subKey("MnDataMappedPropertyField"))
  }
}

package com.intellij.micronaut.jam.beans

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamFieldMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiModifierListOwner
import com.intellij.semantic.SemKey

/** A field, setter or parameter that Value fills from the configuration. */
class MnValue(ref: PsiElementRef<*>) : JamBaseElement<PsiModifierListOwner>(ref) {
  /** The value expression, such as `${name:default}`. */
  val value: String?
    get() = psiElement?.let { AnnotationUtil.findAnnotation(it, "io.micronaut.context.annotation.Value") }
      ?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "value") }

  companion object {
    /**
     * value is null when no Value annotation is found or its value attribute is not declared.
     */
    @JvmField
    val JAM_KEY: SemKey<MnValue> = SemKey.createKey("MnValue")

    /**
     * Each meta uses its own subkey of JAM_KEY, so a lookup by JAM_KEY finds Value on methods,
     * fields and parameters alike.
     */
    @JvmField
    val METHOD_META: JamMethodMeta<MnValue> = JamMethodMeta(null, ::MnValue, JAM_KEY.subKey("MnValueMethod"))

    @JvmField
    val FIELD_META: JamFieldMeta<MnValue> = JamFieldMeta(null, ::MnValue, JAM_KEY.subKey("MnValueField"))

    @JvmField
    val PARAMETER_META: JamParameterMeta<MnValue> = JamParameterMeta(null, ::MnValue, JAM_KEY.subKey("MnValueParameter"))
  }
}

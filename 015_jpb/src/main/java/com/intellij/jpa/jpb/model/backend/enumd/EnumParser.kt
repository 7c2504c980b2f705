package com.intellij.jpa.jpb.model.backend.enumd

import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.openapi.util.Pair
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiField
import com.intellij.psi.PsiLiteralExpression

/** Reads the constants of an enum class, per source language. */
interface EnumParser : HLanguageService {
  /**
   * javaClass is expected to be an enum class; the result lists its constants as model values.
   */
  fun getValues(javaClass: PsiClass): List<EnumType.Value>

  /** The fields that hold each constant's stored value, with the literal it is given. */
  fun getValueFields(enumClass: PsiClass?): MutableList<Pair<PsiField, PsiLiteralExpression>>
}

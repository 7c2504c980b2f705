package com.intellij.quarkus.config.hints

import com.intellij.microservices.jvm.config.hints.EnumHintReferenceProvider
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiField

/**
 * Presents enum constant names in kebab-case, replacing underscores with dashes.
 */
class QsEnumHintReferenceProvider(psiClass: PsiClass) : EnumHintReferenceProvider(psiClass) {

  /**
   * A constant such as FOO_BAR is offered as FOO-BAR; letter case is kept and only underscores
   * change.
   */
  override fun getEnumValueName(psiField: PsiField?): String = super.getEnumValueName(psiField).replace('_', '-')
}

package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiEnumConstant
import com.intellij.psi.PsiField
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext

/**
 * Values that must name a constant of the enum: they resolve to that constant. With [relaxed] names, a value may be
 * written in lower case and with '-' for '_'.
 */
open class EnumHintReferenceProvider @JvmOverloads constructor(private val enumClass: PsiClass, private val relaxed: Boolean = true) :
  HintReferenceProvider {

  /** The constant names that a written value may stand for. */
  open fun getRelaxedVariants(value: String): List<String> =
    if (relaxed) listOf(value, value.uppercase().replace('-', '_')) else listOf(value)

  /** How a constant is written as a value. */
  open fun getEnumValueName(psiField: PsiField?): String = psiField?.name ?: ""

  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    textRanges.map { range ->
      object : HintReferenceBase(element, range) {
        override fun doResolve(): PsiElement? {
          // With relaxed names, `max-size` also tries `MAX_SIZE`. The text as written is tried
          // first.
          val names = getRelaxedVariants(value.trim())
          // Matches either the constant's own name or its written form. The first constant in
          // declaration order wins.
          return constants().firstOrNull { it.name in names || getEnumValueName(it) in names }
        }

        // Completion offers the written forms, which differ from constant names when
        // getEnumValueName is overridden.
        override fun getVariants(): Array<Any> = constants().map { getEnumValueName(it) }.toTypedArray()
      }
    }.toTypedArray()

  /**
   * Only enum constants count. Other fields of the enum class are left out.
   */
  private fun constants(): List<PsiEnumConstant> = enumClass.fields.filterIsInstance<PsiEnumConstant>()
}

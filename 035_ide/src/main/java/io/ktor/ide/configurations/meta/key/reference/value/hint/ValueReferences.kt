package io.ktor.ide.configurations.meta.key.reference.value.hint

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.util.ProcessingContext
import io.ktor.ide.configurations.meta.key.reference.value.module.KtorModuleMetaConfigKeyReference.Companion.getKtorModuleReferences

/**
 * References from the values of a key, one per range: module function references for the modules key, else soft
 * references that offer the values the key's hint suggests.
 */
fun MetaConfigKey.getValueReferences(
  element: PsiElement,
  textRanges: List<TextRange>,
  context: ProcessingContext,
): Array<PsiReference> {
  // Module references take over every range of the modules key, and no hint references are added.
  val moduleReferences = getKtorModuleReferences(element, textRanges)
  if (moduleReferences.isNotEmpty()) return moduleReferences
  // Only the hint's fixed values are offered; its providers play no part here.
  val values = itemHint.values.map { it.value }
  // One reference per range, and each offers the same values.
  return textRanges.map { HintValueReference(element, it, values) }.toTypedArray()
}

/**
 * The extension and this function would compile to the same JVM signature; the JvmName keeps them
 * apart.
 */
@JvmName("valueReferencesOf")
fun getValueReferences(
  key: MetaConfigKey,
  element: PsiElement,
  textRanges: List<TextRange>,
  context: ProcessingContext,
): Array<PsiReference> = key.getValueReferences(element, textRanges, context)

/**
 * A value of a key with suggested values: it resolves to itself when it is one of them.
 */
private class HintValueReference(element: PsiElement, range: TextRange, private val values: List<String>) :
  PsiReferenceBase<PsiElement>(element, range, true) {

  // Exact, case-sensitive match of the range's text against the suggested values.
  override fun resolve(): PsiElement? = if (value in values) element else null

  override fun getVariants(): Array<Any> = values.toTypedArray()
}

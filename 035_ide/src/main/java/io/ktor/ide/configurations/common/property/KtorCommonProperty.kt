package io.ktor.ide.configurations.common.property

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.psi.PsiElement

/**
 * A key set in a Ktor configuration file, whatever the file's format: the element that sets it, its full dotted name
 * and its value text.
 */
abstract class KtorCommonProperty<T : PsiElement>(
  val property: T,
  val key: String,
  val value: String,
) {
  /**
   * Each format decides which element stands for the property; nothing here ties it to [property].
   */
  abstract val psiElement: PsiElement

  /** The declared configuration key that this property sets, when one is known. */
  abstract fun associatedMetaConfigKey(): MetaConfigKey?

  abstract fun toLookupElement(): LookupElement
}

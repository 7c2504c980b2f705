package com.intellij.microservices.jvm.config

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase

/**
 * A reference from a key written in a config file to the declared config key that it stands for.
 */
open class MetaConfigKeyReference<T : PsiElement>(
  protected val manager: MetaConfigKeyManager,
  element: T,
  val keyText: String,
  range: TextRange? = null,
) : PsiReferenceBase<T>(element, range, false) {

  val configKeyManager: MetaConfigKeyManager
    get() = manager

  /** Without a given range, the whole element. */
  override fun calculateDefaultRangeInElement(): TextRange = TextRange.from(0, element.textLength)

  /** The declared key, or null when none binds to the written key. */
  open val resolvedKey: MetaConfigKey?
    get() = manager.findApplicationMetaConfigKey(ModuleUtilCore.findModuleForPsiElement(element), keyText)

  /**
   * resolvedKey is computed anew on each call, finding the module and searching all its keys.
   */
  override fun resolve(): PsiElement? = resolvedKey?.declaration

  /**
   * This is the written key text given at construction, not the text under the range.
   */
  override fun getValue(): String = keyText

  /** How the referenced key is named to the user. */
  open fun getReferenceDisplayText(): String = keyText

  /**
   * All keys of the module are offered, not only those that bind to keyText. An element in no
   * module passes null.
   */
  override fun getVariants(): Array<Any> =
    manager.getAllMetaConfigKeys(ModuleUtilCore.findModuleForPsiElement(element)).map { it.presentation.getLookupElement() }.toTypedArray()

  /**
   * getResolvedMetaConfigKey asks the element's key references in order and returns the first key
   * found. It returns null when none resolves.
   */
  companion object {
    /** Where a reference provider finds the config key that the key of the current element resolved to. */
    @JvmField
    val META_CONFIG_KEY: Key<MetaConfigKey> = Key.create("META_CONFIG_KEY")

    /** The declared key that the key written in this element resolves to. */
    @JvmStatic
    fun getResolvedMetaConfigKey(element: PsiElement): MetaConfigKey? =
      element.references.filterIsInstance<MetaConfigKeyReference<*>>().firstNotNullOfOrNull { it.resolvedKey }
  }
}

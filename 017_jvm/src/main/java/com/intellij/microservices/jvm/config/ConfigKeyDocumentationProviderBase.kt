package com.intellij.microservices.jvm.config

import com.intellij.lang.documentation.DocumentationMarkup
import com.intellij.lang.documentation.DocumentationProvider
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement

/**
 * Quick documentation of the config keys written in config files: the declared key's name, type, default value and
 * description.
 */
abstract class ConfigKeyDocumentationProviderBase : DocumentationProvider {
  protected abstract fun getConfigManager(): MetaConfigKeyManager

  /** The key written in the element, or null when the element is no config key of this framework. */
  protected abstract fun getConfigKey(configKeyElement: PsiElement): String?

  override fun generateDoc(element: PsiElement, originalElement: PsiElement?): String? {
    val keyText = getConfigKey(element) ?: return null
    // Keys are found per module; an element outside any module gets no documentation.
    val module = ModuleUtilCore.findModuleForPsiElement(element) ?: return null
    val key = getConfigManager().findApplicationMetaConfigKey(module, keyText) ?: return null
    return buildString {
      // Name, type and default value are escaped; the description is appended unescaped.
      append(DocumentationMarkup.DEFINITION_START).append(StringUtil.escapeXmlEntities(key.name))
      key.type?.let { append(": ").append(StringUtil.escapeXmlEntities(it.presentableText)) }
      append(DocumentationMarkup.DEFINITION_END)
      val description = key.descriptionText.fullText
      // An empty description adds no content section.
      if (description.isNotEmpty()) append(DocumentationMarkup.CONTENT_START).append(description).append(DocumentationMarkup.CONTENT_END)
      // A key without a default value gets no default section.
      key.defaultValue?.let {
        append(DocumentationMarkup.SECTIONS_START).append(DocumentationMarkup.SECTION_HEADER_START).append("Default value:")
          .append(DocumentationMarkup.SECTION_SEPARATOR).append(StringUtil.escapeXmlEntities(it)).append(DocumentationMarkup.SECTION_END)
          .append(DocumentationMarkup.SECTIONS_END)
      }
    }
  }
}

/*
 * Resolves and completes a config key written as a placeholder inside a config value. multiResolve
 * tries three sources in a fixed order and returns the first that gives results: the project's
 * system properties when that flag is set, then keys that each config file contributor finds in
 * the module's config files, then the property key index over the element's resolve scope joined
 * with the module content. The module's config files are taken from test or main sources depending
 * on where the referencing file lives. getVariants pools contributor key variants, system property
 * names and, if enabled, meta config keys not already offered. Instances come only from Builder,
 * whose two flags switch the extra sources on.
 */
package com.intellij.quarkus.config

import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.lang.properties.psi.PropertiesElementFactory
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.lang.properties.psi.PropertyKeyIndex
import com.intellij.microservices.jvm.config.ConfigPlaceholderReference
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult
import com.intellij.quarkus.QuarkusIcons
import com.intellij.util.ArrayUtil
import com.intellij.util.PairProcessor
import com.intellij.util.SmartList

class QsConfigPlaceholderReference private constructor(
  element: PsiElement?,
  textRange: TextRange?,
  soft: Boolean,
  private val withSystemProperties: Boolean,
  private val withMetaConfigKeyVariants: Boolean
) : PsiReferenceBase.Poly<PsiElement?>(element, textRange, soft), HighlightedReference,
ConfigPlaceholderReference {
  /**
   * Tiers never mix: a key defined both as a system property and in a config file resolves only to
   * the system property when withSystemProperties is set.
   */
  override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> {
    val key = getValue()
    if (withSystemProperties) {
      val systemProperty = systemProperties.findPropertyByKey(key)
      if (systemProperty != null) {
        return PsiElementResolveResult.createResults(systemProperty.psiElement)
      }
    }
    val module = ModuleUtilCore.findModuleForPsiElement(element)
    val existingKeys = SmartList<PsiElement>()
    // The lambda always returns true, so every config file of every contributor is scanned and all
    // matching keys are kept, not just the first.
    processKeys(module) { lazyContributor, configFile ->
      existingKeys.addAll(lazyContributor.findKeys(configFile, key))
      true
    }
    if (existingKeys.isNotEmpty()) {
      return PsiElementResolveResult.createResults(existingKeys)
    }
    // Without a module there is no content scope, so the index lookup is skipped and nothing
    // resolves; processKeys also did nothing in that case.
    val contentScope = if (module != null) module.moduleContentScope else return ResolveResult.EMPTY_ARRAY
    val properties = PropertyKeyIndex.getInstance()
      .getProperties(key, element.project, element.resolveScope.uniteWith(contentScope))
    return if (properties.isEmpty()) ResolveResult.EMPTY_ARRAY else PsiElementResolveResult.createResults(properties)
  }

  /**
   * Fetched from the factory on each access rather than stored in the reference.
   */
  private val systemProperties: PropertiesFile
    get() = PropertiesElementFactory.getSystemProperties(element.project)

  override fun getVariants(): Array<Any> {
    val variants: MutableList<Any> = ArrayList()
    val module = ModuleUtilCore.findModuleForPsiElement(element)
    // Holds lookup strings from contributor variants so meta config keys already offered are not
    // added twice; system property names are not checked against it.
    val existingKeys: MutableSet<String> = HashSet()
    processKeys(module) { lazyContributor, configFile ->
      val keyVariants = lazyContributor.getKeyVariants(configFile)
      variants.addAll(keyVariants)
      for (lookupElement in keyVariants) {
        existingKeys.add(lookupElement.lookupString)
      }
      true
    }
    if (withSystemProperties) {
      for (property in systemProperties.properties) {
        val key = property.key ?: continue
        val builder = LookupElementBuilder.create(property, key).withIcon(QuarkusIcons.Quarkus)
        variants.add(builder)
      }
    }
    if (withMetaConfigKeyVariants) {
      val metaConfigKeys = QsMetaConfigKeyManager.getInstance().getAllMetaConfigKeys(module)
      for (metaConfigKey in metaConfigKeys) {
        val name = metaConfigKey.name
        if (!existingKeys.contains(name)) {
          // Priority -100 ranks these entries below the contributor and system property variants,
          // which keep the default priority.
          val element = PrioritizedLookupElement.withPriority(metaConfigKey.presentation.lookupElement, -100.0)
          variants.add(element)
        }
      }
    }
    return ArrayUtil.toObjectArray(variants)
  }

  private fun processKeys(module: Module?, processor: PairProcessor<QsConfigFileContributor, PsiFile>) {
    if (module == null) {
      return
    }
    // originalFile maps a non-physical copy back to the real file; with no virtual file the lookup
    // falls back to main sources only.
    val virtualFile = element.containingFile.originalFile.virtualFile
    val isInTests = virtualFile != null && ModuleRootManager.getInstance(module).fileIndex.isInTestSourceContent(virtualFile)
    QsConfigUtils.processConfigFiles(module, isInTests, processor)
  }

  /**
   * The two flags start false and can only be turned on; being declared in the body, they are not
   * part of the data class equality, which compares only element, range and soft.
   */
  data class Builder(val element: PsiElement?, val range: TextRange?, val soft: Boolean) {
    var withSystemProperties = false
      private set
    var withMetaConfigKeyVariants = false
      private set

    fun withSystemProperties(): Builder {
      this.withSystemProperties = true
      return this
    }

    fun withMetaConfigKeyVariants(): Builder {
      this.withMetaConfigKeyVariants = true
      return this
    }

    fun build(): QsConfigPlaceholderReference {
      return QsConfigPlaceholderReference(element, range, soft, withSystemProperties, withMetaConfigKeyVariants)
    }
  }
}

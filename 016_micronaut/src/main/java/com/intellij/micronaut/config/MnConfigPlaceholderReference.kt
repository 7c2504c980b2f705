/*
 * Resolves and completes one placeholder key inside a Micronaut configuration value. multiResolve
 * tries the sources in a fixed order and returns the first that yields results: random.* keys,
 * then system properties, then keys found in config files supplied by MnConfigFileContributor
 * extensions, then the property key index. getVariants gathers completion items from the same
 * config files, system properties and random keys, plus meta config keys. Both methods share
 * processKeys to visit the config files, and which sources they use is fixed at construction by
 * the Builder flags.
 */
package com.intellij.micronaut.config

import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.lang.properties.psi.PropertiesElementFactory
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.lang.properties.psi.PropertyKeyIndex
import com.intellij.micronaut.MicronautIcons
import com.intellij.microservices.jvm.config.ConfigPlaceholderReference
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult
import com.intellij.util.ArrayUtil
import com.intellij.util.PairProcessor
import com.intellij.util.SmartList
import com.intellij.util.containers.addIfNotNull

/**
 * The option flags are copied from the Builder once and never change, so a reference's behaviour
 * is set when build() is called.
 */
class MnConfigPlaceholderReference private constructor(builder: Builder) : PsiReferenceBase.Poly<PsiElement>(
  builder.element,
  builder.range,
  builder.soft), HighlightedReference, ConfigPlaceholderReference {
  private val withRandomValue = builder.withRandomValue
  private val withSystemProperties = builder.withSystemProperties
  private val withMetaConfigKeyVariants = builder.withMetaConfigKeyVariants
  private val asPrefix = builder.asPrefix

  /**
   * The first source that yields any result wins, so a key that is a system property is never
   * looked up in config files.
   */
  override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult?> {
    val key = value
    if (key.isBlank()) return ResolveResult.EMPTY_ARRAY

    // For example "random.uuid" leaves "uuid", which is in RANDOM_VALUES, so the reference
    // resolves to its own element; "random.bytes" returns no results without consulting any other
    // source.
    if (withRandomValue && StringUtil.startsWith(key, RANDOM_KEY_PREFIX)) {
      val afterPrefix = StringUtil.substringAfter(key, RANDOM_KEY_PREFIX)
      for (randomValue in RANDOM_VALUES) {
        if (afterPrefix == randomValue) {
          return PsiElementResolveResult.createResults(element)
        }
      }
      return ResolveResult.EMPTY_ARRAY
    }
    if (withSystemProperties) {
      val systemProperty = systemProperties.findPropertyByKey(key)
      if (systemProperty != null) {
        return PsiElementResolveResult.createResults(systemProperty.psiElement)
      }
    }

    // With no module, processKeys visits nothing and the index fallback below returns empty, so
    // only random and system property keys can resolve.
    val module = ModuleUtilCore.findModuleForPsiElement(element)
    val existingKeys = SmartList<PsiElement?>()
    // The processor always returns true, so every file of every contributor is visited and the
    // results accumulate. In prefix mode it collects all keys matched by the value, otherwise at
    // most one exact key per file.
    processKeys(module) { contributor: MnConfigFileContributor, psiFile: PsiFile ->
      if (asPrefix) {
        existingKeys.addAll(contributor.findMatchingKeys(psiFile, key))
      } else {
        existingKeys.addIfNotNull(contributor.findKey(psiFile, key))
      }
      true
    }

    if (!existingKeys.isEmpty()) return PsiElementResolveResult.createResults(existingKeys)

    // fallback: look the key up in the property key index
    val moduleContentScope = if (module == null) null else module.moduleContentScope
    // The fallback runs only when a module is known. It searches the element's resolve scope
    // widened by the module content scope.
    if (moduleContentScope == null) return ResolveResult.EMPTY_ARRAY

    val scope = moduleContentScope
    val idx = PropertyKeyIndex.getInstance()
    val properties = idx.getProperties(key, element.getProject(), element.getResolveScope().uniteWith(scope))
    return if (properties.isEmpty()) ResolveResult.EMPTY_ARRAY else PsiElementResolveResult.createResults(
      properties)
  }

  /**
   * The getter has no backing field, so each access asks the factory again for the project's
   * system properties file.
   */
  private val systemProperties: PropertiesFile
    get() = PropertiesElementFactory.getSystemProperties(element.getProject())

  override fun getVariants(): Array<Any?> {
    val variants = ArrayList<Any?>()
    val module = ModuleUtilCore.findModuleForPsiElement(element)
    // This set holds the lookup strings of keys already defined in config files, so meta config
    // keys with the same name are not offered twice.
    val existingKeys: MutableSet<String?> = HashSet<String?>()

    processKeys(module) { contributor: MnConfigFileContributor, psiFile: PsiFile ->
      val existingKeyVariants = contributor.getKeyVariants(psiFile)
      variants.addAll(existingKeyVariants)
      for (variant in existingKeyVariants) {
        existingKeys.add(variant.getLookupString())
      }
      true
    }

    if (withSystemProperties) {
      for (property in systemProperties.getProperties()) {
        val name = property.getKey()
        // Properties without a key are skipped because a lookup element needs a name.
        if (name == null) continue
        val lookupElement = LookupElementBuilder.create(property, name)
          .withIcon(MicronautIcons.MicronautLogo)
        variants.add(lookupElement)
      }
    }

    if (withRandomValue) {
      for (randomValue in RANDOM_VALUES) {
        val name: String = RANDOM_KEY_PREFIX + randomValue
        val lookupElement = LookupElementBuilder.create(name, name)
          .withIcon(MicronautIcons.MicronautLogo)
        variants.add(lookupElement)
      }
    }

    if (withMetaConfigKeyVariants) {
      for (configKey in MnMetaConfigKeyManager.getInstance().getAllMetaConfigKeys(module)) {
        val name = configKey.getName()
        // Parametrized meta keys are left out, and so are names already offered from config files.
        if (MnParametrizedConfigKey.getParametrizedConfigKey(name) == null && !existingKeys.contains(name)) {
          val lookupElement = configKey.getPresentation().getLookupElement()
          // The negative priority ranks meta config keys below the other variants in the
          // completion list.
          val priorityElement: LookupElement = PrioritizedLookupElement.withPriority(lookupElement, -100.0)
          variants.add(priorityElement)
        }
      }
    }
    return ArrayUtil.toObjectArray(variants)
  }

  /**
   * The visit stops as soon as the processor returns false. A null module means no files are
   * visited.
   */
  private fun processKeys(module: Module?, processor: PairProcessor<MnConfigFileContributor, PsiFile>) {
    if (module == null) return

    // config files are looked up depending on whether the element lies in test sources
    val virtualFile = element.getContainingFile().getOriginalFile().getVirtualFile()
    val isInTests = virtualFile != null && ModuleRootManager.getInstance(module).getFileIndex().isInTestSourceContent(
      virtualFile)
    val psiManager = PsiManager.getInstance(module.getProject())

    for (contributor in MnConfigFileContributor.EP_NAME.getExtensionList()) {
      for (configFile in contributor.findConfigFiles(module, isInTests)) {
        val psiFile = psiManager.findFile(configFile)
        if (psiFile == null) continue
        if (!processor.process(contributor, psiFile)) return
      }
    }
  }

  /**
   * element, range and soft go straight to PsiReferenceBase. Every flag starts false; the with*
   * methods can only turn theirs on, while asPrefix can set either value.
   */
  data class Builder(val element: PsiElement?,
                     val range: TextRange?, val soft: Boolean) {
    var withRandomValue: Boolean = false
      private set
    var withSystemProperties: Boolean = false
      private set
    var withMetaConfigKeyVariants: Boolean = false
      private set
    var asPrefix: Boolean = false
      private set

    fun withRandomValue(): Builder {
      withRandomValue = true
      return this
    }

    fun withSystemProperties(): Builder {
      withSystemProperties = true
      return this
    }

    fun withMetaConfigKeyVariants(): Builder {
      withMetaConfigKeyVariants = true
      return this
    }

    fun asPrefix(value: Boolean): Builder {
      this.asPrefix = value
      return this
    }

    fun build(): MnConfigPlaceholderReference {
      return MnConfigPlaceholderReference(this)
    }
  }

  companion object {
    private const val RANDOM_KEY_PREFIX = "random."
    /**
     * These suffixes after "random." are the only random keys that resolve, and each one is also
     * offered in completion.
     */
    private val RANDOM_VALUES = arrayOf("port", "int", "integer", "long", "float", "shortuuid", "uuid", "uuid2")
  }
}

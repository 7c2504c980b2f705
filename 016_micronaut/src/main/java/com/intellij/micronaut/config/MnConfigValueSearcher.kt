/*
 * Looks up the values of one configuration key across a module's config files. process turns the
 * key into a shared search key, asks MnConfigFileContributor for the files that apply to the
 * active environments, and passes each file's contributor a params object together with the
 * caller's processor. findValueText runs process and keeps the first result that has value text.
 */
package com.intellij.micronaut.config

import com.intellij.microservices.jvm.config.MetaConfigKeyManager
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.util.CommonProcessors
import com.intellij.util.Processor

class MnConfigValueSearcher(
  private val module: Module,
  private val includeTests: Boolean = false,
  private val configKey: String,
  private val checkRelaxedNames: Boolean = true,
  private val activeEnvironments: Set<String> = emptySet(),
  private val documentId: Int = 0,
) {
  /**
   * Returns null when no file gives a result with non-null value text.
   */
  fun findValueText(): String? {
    val valueProcessor = object : CommonProcessors.FindFirstProcessor<MnConfigValueResult>() {
      override fun accept(t: MnConfigValueResult): Boolean {
        // Results without text are rejected, so the search goes on past keys that have no value.
        return t.valueText != null
      }
    }
    process(valueProcessor)
    return valueProcessor.foundValue?.valueText
  }

  fun process(processor: Processor<in MnConfigValueResult>): Boolean {
    val key = MnConfigValueSearchKey(configKey, module)
    val configFiles = MnConfigFileContributor.findConfigFiles(module, includeTests, activeEnvironments)
    val psiManager = PsiManager.getInstance(module.project)
    for ((virtualFile, contributor) in configFiles) {
      val file = psiManager.findFile(virtualFile) ?: continue
      val params = MnConfigValueSearchParams(module, file, documentId, checkRelaxedNames, activeEnvironments, key)
      // A false from a contributor ends the whole search. A FindFirstProcessor returns false once
      // it has a hit, which stops the search at the first match. Files with no PsiFile are
      // skipped.
      if (!contributor.processConfigValues(params, processor)) return false
    }
    return true
  }

  /**
   * Built once per search and shared by every file's params.
   */
  class MnConfigValueSearchKey(val keyName: String, module: Module) {
    /**
     * The fake key fallback makes sure configKey is never null.
     */
    val configKey = MnMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(module, keyName)
                    ?: MnMetaConfigKeyManager.getInstance().createFakeConfigKey(module, keyName)
    val parametrizedConfigKey = MnParametrizedConfigKey.getParametrizedConfigKey(configKey.name)
    /**
     * Null when the key has no parameter, or when keyName has no parameter range.
     */
    val parametrizedKey = parametrizedConfigKey?.getParameterRange(keyName)?.substring(keyName)
  }

  class MnConfigValueSearchParams(
    val module: Module,
    val configFile: PsiFile,
    val documentId: Int,
    val checkRelaxedNames: Boolean = true,
    val activeProfiles: Set<String>?,
    val key: MnConfigValueSearchKey,
  ) {
    fun matches(keyText: String, binder: MetaConfigKeyManager.ConfigKeyNameBinder): Boolean {
      // An exact match is accepted even when relaxed names are turned off.
      if (keyText == key.keyName) return true
      if (!checkRelaxedNames || !binder.bindsTo(key.configKey, keyText)) return false
      if (key.parametrizedKey == null) return true
      // checking parameter
      val parameterRange = key.parametrizedConfigKey!!.getParameterRange(keyText)
      // The candidate key may bind to the config key yet have no parameter segment; then it cannot
      // match a specific parameter.
      // A key written in relaxed form, or a map entry under it, has its parameter at the same name part.
      val parametrizedKeyText = parameterRange?.substring(keyText)
                                ?: keyText.split('.').getOrNull(key.configKey.name.split('.').indexOf("*")) ?: return false
      // For example, with config name "a.*.c" and keyText "a.x.c", the fallback takes "x", at
      // index 1. With no "*" in the name, the index is -1, so the result is null and the method
      // returns false.
      return binder.matchesPart(key.parametrizedKey, parametrizedKeyText)
    }
  }

  data class MnConfigValueResult(
    val keyElement: PsiElement,
    val valueElement: PsiElement?,
    val valueText: String?,
    val params: MnConfigValueSearchParams
  )
}

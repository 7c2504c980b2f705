/*
 * Looks up the values set for one configuration key across all of a module's config files. The key
 * is first turned into a MetaConfigKey. It is either resolved through QsMetaConfigKeyManager or
 * built as a synthetic key when the key data is flagged as fake. Each config file from
 * QsConfigFileContributor is then paired with per-file search params and handed to its own
 * handler, along with the caller's processor. findValueText is a shortcut that runs this search
 * with a QsConfigValueProcessor and returns whatever value that processor ends up holding.
 */
package com.intellij.quarkus.config

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.util.Processor

class QsConfigValueSearcher(
  private val module: Module,
  private val includeTests: Boolean = false,
  private val configKeyData: QsConfigKeyData,
  private val activeProfile: String? = null,
  private val strictProfile: Boolean = false,
  private val documentId: Int? = null
) {

  /**
   * Per-file search input; module, profile, strictness and documentId come from the searcher,
   * while configFile varies per file.
   */
  data class QsConfigValueSearchParams(val module: Module, val configFile: PsiFile, val activeProfile: String?,
                                     val strictProfile: Boolean = false, val configKey: MetaConfigKey, val documentId: Int? = null)

  /**
   * Holds a result of search for a single config value in a configuration file
   */
  data class QsConfigValueResult(
    val keyElement: PsiElement,  // What was found (property or key-value node/scalar)
    val valueElement: PsiElement?,  // Property or value node containing compatible value
    val valueText: String?,  // Converted value text, if any
    val params: QsConfigValueSearchParams
  )

  fun findValueText() : String? {
    val processor = QsConfigValueProcessor()
    process(processor)
    return processor.getValue()
  }

  /**
   * Returns false if a non-fake key cannot be resolved or a file handler signals a stop; files
   * with no PSI are skipped, and true means every file was processed.
   */
  fun process(processor: Processor<in QsConfigValueResult>): Boolean {
    val key : MetaConfigKey
    if(configKeyData.isWithFakeKey){
      key = createFakeConfigKey(module, configKeyData)
    }
    else{
      key = QsMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(module, configKeyData.configKey)?: return false
    }

    val configs = QsConfigFileContributor.findConfigFiles(module, includeTests)
    val psiManager = PsiManager.getInstance(module.project)
    for (config in configs) {
      val configPsiFile = psiManager.findFile(config.first) ?: continue
      val params = QsConfigValueSearchParams(module, configPsiFile, activeProfile, strictProfile, key,  documentId)
      // The second element of each pair is the handler that knows how to read values from that
      // file.
      if (!config.second.processConfigValues(params, processor)) {
        return false
      }
    }
    return true
  }

  /**
   * The synthetic key takes its map-key type and value type from the declared configuration key
   * when one resolves; otherwise both fall back to an empty class named "dummy".
   */
  private fun createFakeConfigKey(module: Module, configKey: QsConfigKeyData): MetaConfigKey {
    val originalDeclaration = QsMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(module, configKeyData.getConfigurationConfigKeyName()) as? QsMetaConfigKey
    val fakeDeclaration = PsiElementFactory.getInstance(module.project).createClass("dummy")
    return QsMetaConfigKey(
      originalDeclaration?.mapKeyType ?: fakeDeclaration,
      configKey.configKey,
      null,
      originalDeclaration?.type ?: PsiTypesUtil.getClassType(fakeDeclaration)
    )
  }
}

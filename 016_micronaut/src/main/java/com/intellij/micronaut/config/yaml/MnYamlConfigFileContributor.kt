/*
 * Finds, lists and walks configuration keys of Micronaut YAML files for the shared config-file
 * contributor. It reads each YAML document of the file through ConfigYamlAccessor with the
 * Micronaut meta key manager. findKey and findMatchingKeys return the first hit in document order.
 * getKeyVariants builds completion entries from leaf keys, and processConfigValues feeds matching
 * values to a processor from the last document to the first. Any file that is not a YAMLFile
 * yields null, an empty result, or true so that processing goes on.
 */
package com.intellij.micronaut.config.yaml

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.micronaut.config.MnConfigFileContributor
import com.intellij.micronaut.config.MnConfigValueSearcher.MnConfigValueResult
import com.intellij.micronaut.config.MnConfigValueSearcher.MnConfigValueSearchParams
import com.intellij.micronaut.config.MnMetaConfigKeyManager
import com.intellij.microservices.jvm.config.yaml.ConfigYamlAccessor
import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.openapi.progress.ProgressManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.util.Processor
import org.jetbrains.yaml.YAMLFileType
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YAMLSequence

internal class MnYamlConfigFileContributor : MnConfigFileContributor(YAMLFileType.YML) {
  override fun findKey(psiFile: PsiFile, key: String): PsiElement? {
    if (psiFile !is YAMLFile) return null

    for (psiDocument in psiFile.documents) {
      ConfigYamlAccessor(psiDocument, MnMetaConfigKeyManager.getInstance()).findExistingKey(key)?.let {
        return it
      }
    }

    return null
  }

  override fun findMatchingKeys(psiFile: PsiFile, prefix: String): Collection<PsiElement> {
    if (psiFile !is YAMLFile) return emptyList()

    for (psiDocument in psiFile.documents) {
      // The prefix is looked up as an exact existing key, so at most one element comes back, from
      // the first document that has it.
      ConfigYamlAccessor(psiDocument, MnMetaConfigKeyManager.getInstance()).findExistingKey(prefix)?.let {
        return listOf(it)
      }
    }

    return emptyList()
  }

  override fun getKeyVariants(psiFile: PsiFile): Collection<LookupElement> {
    if (psiFile !is YAMLFile) {
      return emptyList()
    }

    val keyVariants: MutableList<LookupElement> = mutableListOf()
    for (psiDocument in psiFile.documents) {
      val yamlAccessor = ConfigYamlAccessor(psiDocument, MnMetaConfigKeyManager.getInstance())
      for (keyValue in yamlAccessor.allKeys) {
        // Only keys holding a scalar or a sequence become variants, so keys whose value is a
        // mapping are left out. The same key found in several documents is added once per
        // document.
        if (keyValue.value !is YAMLScalar && keyValue.value !is YAMLSequence) continue
        val fullKey = ConfigYamlUtils.getQualifiedConfigKeyName(keyValue)
        keyVariants.add(LookupElementBuilder.create(keyValue, fullKey).withRenderer(ConfigYamlUtils.getYamlPlaceholderLookupRenderer()))
      }
    }

    return keyVariants
  }

  override fun processConfigValues(params: MnConfigValueSearchParams,
                                   processor: Processor<in MnConfigValueResult>): Boolean {
    // Returning true tells the caller to go on with other files.
    if (params.configFile !is YAMLFile) return true

    val yamlFile = params.configFile
    val binder = MnMetaConfigKeyManager.getInstance().getConfigKeyNameBinder(params.module)
    val docs = yamlFile.documents
    // A documentId inside the range limits the search to that one document; otherwise every
    // document is searched. With three documents, id 1 gives only the second, while id 5 or -1
    // gives all three.
    val docsToProcess = docs.getOrNull(params.documentId)?.let { listOf(it) } ?: yamlFile.documents
    val keyProcessor: Processor<YAMLKeyValue> = Processor<YAMLKeyValue> { keyValue ->
      ProgressManager.checkCanceled()
      val yamlFullKey = ConfigYamlUtils.getQualifiedConfigKeyName(keyValue)
      if (params.matches(yamlFullKey, binder)) {
        val key = keyValue.key ?: return@Processor true
        val value = keyValue.value
        // Sequences and mappings are skipped without stopping the walk; any other value, a missing
        // one included, reaches the processor.
        if (value is YAMLSequence || value is YAMLMapping) {
          return@Processor true
        }
        val rawKeyValue = keyValue.valueText
        // Number text is normalised against the key's declared value element type, and the raw
        // text is kept when sanitizing gives null.
        val keyValueText = ConfigYamlUtils.sanitizeNumberValueIfNeeded(rawKeyValue) { params.key.configKey.effectiveValueElementType } ?: rawKeyValue
        processor.process(MnConfigValueResult(key, value, keyValueText, params))
      }
      else true
    }
    // Documents run last to first, and keys within each run in reverse, so later definitions reach
    // the processor first. A false from the processor stops the whole walk and is returned.
    for (psiDocument in docsToProcess.asReversed()) {
      if (!ConfigYamlAccessor.processAllKeysReversed(psiDocument, keyProcessor)) return false
    }
    return true
  }
}

/*
 * Answers Quarkus config queries over properties files: key elements, completion variants, profile
 * targets and values for a config key. Wherever keys are compared or offered, the profile is
 * removed with QsConfigUtils.trimProfile, so a profiled entry matches its plain key.
 * processConfigValues walks properties from last to first. It gives the processor entries for the
 * active profile before unprofiled ones and stops as soon as the processor returns false.
 * hasSameKey does the key comparison and createResult builds each result.
 */
package com.intellij.quarkus.config.properties

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.lang.properties.IProperty
import com.intellij.lang.properties.PropertiesFileType
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.lang.properties.psi.impl.PropertyImpl
import com.intellij.lang.properties.references.PropertiesCompletionContributor
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.quarkus.config.QsConfigFileContributor
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.QsConfigValueSearcher.QsConfigValueResult
import com.intellij.quarkus.config.QsConfigValueSearcher.QsConfigValueSearchParams
import com.intellij.quarkus.config.profiles.QsProfileTarget
import com.intellij.util.Processor
import com.intellij.util.SmartList

class QsPropertiesConfigFileContributor : QsConfigFileContributor(PropertiesFileType.INSTANCE) {

  override fun findKeys(psiFile: PsiFile, key: String): List<PsiElement> {
    val propertiesFile = psiFile as? PropertiesFile ?: return emptyList()
    val properties = propertiesFile.properties ?: return emptyList()
    val result = SmartList<PsiElement>()
    for (property in properties) {
      // Properties with a null key never match, and every matching duplicate is returned, in file
      // order.
      if (key == property.unescapedKey?.let { QsConfigUtils.trimProfile(it) }) {
        result.add(property.psiElement)
      }
    }
    return result
  }

  override fun getKeyVariants(psiFile: PsiFile): Collection<LookupElement> {
    val propertiesFile = psiFile as? PropertiesFile ?: return emptyList()
    val properties = propertiesFile.properties ?: return emptyList()
    return properties.mapNotNull { property ->
      property.key?.let {
        // The lookup string drops the profile, while the property itself stays the lookup object;
        // properties without a key are skipped.
        LookupElementBuilder.create(property, QsConfigUtils.trimProfile(it))
          .withRenderer(PropertiesCompletionContributor.LOOKUP_ELEMENT_RENDERER)
      }
    }
  }

  override fun getProfiles(psiFile: PsiFile): Collection<QsProfileTarget> {
    val propertiesFile = psiFile as? PropertiesFile ?: return emptyList()
    val properties = propertiesFile.properties ?: return emptyList()
    return properties.mapNotNull { property ->
      QsPropertiesUtils.getPropertyKey(property.psiElement as? PropertyImpl ?: return@mapNotNull null)?.let {
        QsConfigUtils.createProfileReference(it)?.takeIf { !it.rangeInElement.isEmpty }?.let { profileReference ->
          QsProfileTarget(profileReference.element, profileReference.rangeInElement)
        }
      }
    }
  }

  override fun processConfigValues(params: QsConfigValueSearchParams,
                                   processor: Processor<in QsConfigValueResult>): Boolean {
    val propertiesFile = params.configFile as? PropertiesFile ?: return true
    // Reversed so that entries later in the file reach the processor first.
    val properties = propertiesFile.properties.asReversed()
    if (properties.isEmpty()) return true

    // Splits on whether the property name carries a profile; a profiled name never lands in
    // withoutProfile.
    val (withProfile, withoutProfile) = properties.partition { QsConfigUtils.getProfile(it.name) != null }

    // Profiled entries are considered only when an active profile is set, and they are offered
    // before any unprofiled fallback.
    if (params.activeProfile != null) {
      for (property in withProfile) {
        if (hasSameKey(params, property.key, true)) {
          if (!processor.process(createResult(property, params))) {
            return false
          }
        }
      }
    }

    // With strictProfile and an active profile, unprofiled entries are never offered.
    if (params.strictProfile && params.activeProfile != null) return true

    for (property in withoutProfile) {
      if (hasSameKey(params, property.key, false)) {
        if (!processor.process(createResult(property, params))) {
          return false
        }
      }
    }
    return true
  }

  private fun hasSameKey(params: QsConfigValueSearchParams,
                         propertyKey: String?,
                         withProfile: Boolean): Boolean {
    propertyKey ?: return false
    // For INDEXED config keys, the index part is trimmed first so an indexed entry compares
    // against the bare key name.
    val strippedKey = if (params.configKey.isAccessType(MetaConfigKey.AccessType.INDEXED)) {
      QsConfigUtils.trimIndex(propertyKey)
    }
    else propertyKey
    val configKeyName = params.configKey.name
    if (!withProfile) return strippedKey == configKeyName
    // The profile is read from the untrimmed key and must equal the active profile; the name
    // comparison then also drops the profile from the index-trimmed key.
    val profile = QsConfigUtils.getProfile(propertyKey) ?: return false
    if (params.activeProfile != profile) return false

    return configKeyName == QsConfigUtils.trimProfile(strippedKey)
  }

  private fun createResult(property: IProperty, params: QsConfigValueSearchParams): QsConfigValueResult {
    // Only properties that passed hasSameKey, and so have a non-null key, reach this point.
    val propertyImpl = property.psiElement as PropertyImpl
    return QsConfigValueResult(
      QsPropertiesUtils.getPropertyKey(propertyImpl)!!,
      QsPropertiesUtils.getPropertyValue(propertyImpl),
      propertyImpl.value,
      params
    )
  }
}

package com.intellij.quarkus.config.properties

import com.intellij.lang.properties.IProperty
import com.intellij.lang.properties.psi.Property
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.QsMetaConfigKeyManager

/**
 * Resolves a property key with its profile prefix removed, so "%prod.my-prop" resolves as
 * "my-prop".
 */
class QsPropertyKeyMetaConfigKeyReference(
  element: PsiElement,
  private val property: Property
) : MetaConfigKeyReference<PsiElement>(QsMetaConfigKeyManager.getInstance(),
                                       element,
                                       QsConfigUtils.trimProfile(property.name)) {

  override fun calculateDefaultRangeInElement(): TextRange {
    var range = super.calculateDefaultRangeInElement()
    val keyText = range.substring(element.text)
    val trimmedText = QsConfigUtils.trimProfile(keyText)
    // Only the span the profile occupied is removed from the range; an unprofiled key keeps the
    // full range.
    if (trimmedText.length < keyText.length) {
      range = range.cutOut(TextRange.create(keyText.length - trimmedText.length, keyText.length))
    }

    return QsPropertiesUtils.adjustMapTypeKeyReferenceRange(range, resolvedKey, trimmedText)
  }

  override fun getReferenceDisplayText() = QsConfigUtils.trimProfile(property.text)

  override fun getVariants(): Array<Any> {
    val profile = profilePrefix
    // Existing keys are compared in profile-free form, so a key counts as taken only within the
    // same profile.
    val existingKeys = property.propertiesFile.properties
      .mapNotNull(IProperty::getKey)
      .let {
        // Without a profile every key in the file is kept as it stands, including keys of other
        // profiles.
        if (profile.isEmpty()) it
        else it.filter { key -> key.startsWith(profile) } // keep only keys of the same profile
          .map { key -> key.substring(profile.length) }
      }
      .toSet()
    return QsPropertiesUtils.getMetaConfigKeyVariants(element, configKeyManager, existingKeys)
  }

  /**
   * Returns the prefix of the property key, used to support the 'profile' context of property keys.
   *
   * For example, in the <b>org.acme.my-prop</b> property the profile prefix is empty,
   * while in <b>%prod.my-prop</b> the profile prefix is `%prod.`.
   *
   * @see QsConfigUtils.trimProfile
   * @return the profile prefix of the key text, or an empty string
   */
  private val profilePrefix: String
    get() {
      val range = super.calculateDefaultRangeInElement()
      val keyText = range.substring(element.text)
      val trimmedText = QsConfigUtils.trimProfile(keyText)
      // The prefix is whatever trimming removed, e.g. "%prod.my-prop" trimmed to "my-prop" leaves
      // "%prod.".
      return keyText.substring(0, keyText.length - trimmedText.length)
    }
}

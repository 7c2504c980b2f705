/*
 * Adds extra highlighting to Quarkus properties config files, called by the annotator framework
 * for each PSI element. annotate keeps only property keys and values in a properties file that is
 * a config file of a project with the Quarkus library. It sends values to the inherited
 * annotateValue and keys to annotateKey. Reference ranges in a key are relative to that key, so
 * they are shifted by the key's start offset into file offsets before highlighting. Profile
 * segments, index brackets and numbers, arbitrary map-entry segments and sub-key references each
 * get their own style.
 */
package com.intellij.quarkus.config.properties

import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.properties.PropertiesHighlighter
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl
import com.intellij.lang.properties.psi.impl.PropertyValueImpl
import com.intellij.microservices.jvm.config.ConfigKeyPathReference
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.microservices.jvm.config.properties.IndexAccessTextProcessor
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.quarkus.QuarkusUtils
import com.intellij.quarkus.config.QsConfigFileAnnotator
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.profiles.QsProfilePsiReference
import com.intellij.ui.SimpleTextAttributes

class QsPropertiesAnnotator : QsConfigFileAnnotator() {
  override fun annotate(element: PsiElement, holder: AnnotationHolder) {
    // The type check comes first so the file, library and config-file checks run only for property
    // keys and values.
    if (element !is PropertyValueImpl && element !is PropertyKeyImpl) {
      return
    }
    val file = holder.currentAnnotationSession.file
    if (file !is PropertiesFile) {
      return
    }
    if (!QuarkusUtils.hasQuarkusLibrary(file.project)) {
      return
    }
    if (!QsConfigUtils.isConfigFile(file)) {
      return
    }
    if (element is PropertyValueImpl) {
      annotateValue(element, holder)
    }
    else if (element is PropertyKeyImpl) {
      annotateKey(element, holder)
    }
  }

  /**
   * Placeholder highlighting reuses the color of properties-file keys.
   */
  override fun getPlaceholderTextAttributesKey(): TextAttributesKey {
    return PropertiesHighlighter.PropertiesComponent.PROPERTY_KEY.textAttributesKey
  }

  private fun annotateKey(element: PropertyKeyImpl, holder: AnnotationHolder) {
    val elementStartOffset = element.node.startOffset
    val references = element.references
    // Profile references are italicized before the key is resolved, so a profile segment is styled
    // even when the rest of the key matches no known config key.
    for (psiReference in references) {
      if (psiReference is QsProfilePsiReference) {
        doAnnotateEnforced(
          holder,
          psiReference.rangeInElement.shiftRight(elementStartOffset),
          SimpleTextAttributes.REGULAR_ITALIC_ATTRIBUTES,
          "REGULAR_ITALIC_ATTRIBUTES"
        )
      }
    }
    // Keys that resolve to no meta config key get no highlighting beyond the profile italics.
    val configKey = MetaConfigKeyReference.getResolvedMetaConfigKey(element) ?: return

    val keyText = element.text

    // Index highlighting runs before the access-type check, so it is applied whatever the key's
    // access type.
    annotateIndexAccessExpressions(holder, keyText, configKey, elementStartOffset)

    // Keys of NORMAL access type stop here; only other access types get the per-reference path
    // highlighting below.
    if (configKey.isAccessType(MetaConfigKey.AccessType.NORMAL)) {
      return
    }
    for (psiReference in references) {
      if (psiReference is ConfigKeyPathReference) {
        // Only arbitrary entry-key path segments are italicized; other path reference types are
        // left unstyled.
        if (psiReference.pathType == ConfigKeyPathReference.PathType.ARBITRARY_ENTRY_KEY) {
          doAnnotateEnforced(
            holder,
            psiReference.rangeInElement.shiftRight(elementStartOffset),
            SimpleTextAttributes.REGULAR_ITALIC_ATTRIBUTES,
            "REGULAR_ITALIC_ATTRIBUTES"
          )
        }
      }
      else if (psiReference is QsPropertySubKeyMetaConfigKeyReference) {
        doAnnotate(
          holder,
          psiReference.rangeInElement.shiftRight(elementStartOffset),
          DefaultLanguageHighlighterColors.INSTANCE_METHOD
        )
      }
    }
  }

  /**
   * Walks the key text against the key's metadata; the processor reports positions relative to
   * keyText, which are shifted by elementStartOffset. For example, a key at file offset 200 with a
   * bracket at index 10 highlights offset 210.
   */
  private fun annotateIndexAccessExpressions(holder: AnnotationHolder,
                                             keyText: String,
                                             configKey: MetaConfigKey, elementStartOffset: Int) {
    object : IndexAccessTextProcessor(keyText, configKey) {
      /**
       * Malformed index cases add no highlighting here.
       */
      override fun onMissingClosingBracket(startIdx: Int) {//pass
      }

      override fun onMissingIndexValue(startIdx: Int) {//pass
      }

      override fun onBracket(startIdx: Int) {
        doAnnotate(
          holder,
          TextRange.from(startIdx, 1).shiftRight(elementStartOffset),
          DefaultLanguageHighlighterColors.BRACKETS
        )
      }

      override fun onIndexValue(indexValueRange: TextRange) {
        doAnnotate(
          holder,
          indexValueRange.shiftRight(elementStartOffset),
          DefaultLanguageHighlighterColors.NUMBER
        )
      }

      override fun onIndexValueNotInteger(indexValueRange: TextRange) {//pass
      }
    }.process()
  }
}

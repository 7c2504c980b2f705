/*
 * Adds highlighting to keys and values in Micronaut properties config files. annotate filters by
 * element type, file type, Micronaut library and config file, then dispatches to annotateKey or
 * annotateValue. annotateKey works only on keys that resolve to a config key: it colors index
 * brackets and numbers and the parameter of parametrized keys, and for non-NORMAL keys also each
 * path segment and a generic map key. Ranges from references and the text processor are relative
 * to the key, so each is shifted by the key's start offset.
 */
package com.intellij.micronaut.config.properties

import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.properties.PropertiesHighlighter
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl
import com.intellij.lang.properties.psi.impl.PropertyValueImpl
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.config.MnConfigFileAnnotator
import com.intellij.micronaut.config.MnParametrizedConfigKey
import com.intellij.micronaut.config.isMicronautConfigFile
import com.intellij.microservices.jvm.config.ConfigKeyPathReference
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.microservices.jvm.config.properties.IndexAccessTextProcessor
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.beanProperties.BeanPropertyElement
import com.intellij.ui.SimpleTextAttributes

class MnPropertiesAnnotator : MnConfigFileAnnotator() {
  override fun getPlaceholderTextAttributesKey(): TextAttributesKey =
    PropertiesHighlighter.PropertiesComponent.PROPERTY_KEY.textAttributesKey

  override fun annotate(element: PsiElement, holder: AnnotationHolder) {
    // Only property keys and values get highlighting; returning early skips the file checks for
    // every other element.
    if (element !is PropertyValueImpl && element !is PropertyKeyImpl) return
    val file = holder.currentAnnotationSession.file
    if (file is PropertiesFile) {
      val project = file.project
      // Both checks must pass: the project needs the Micronaut library and the file must be a
      // Micronaut config file.
      if (!MicronautUtils.hasMicronautLibrary(project) || !isMicronautConfigFile(file))
        return

      if (element is PropertyValueImpl) {
        annotateValue(element, holder)
      } else if (element is PropertyKeyImpl) {
        annotateKey(element, holder)
      }
    }
  }

  private fun annotateKey(element: PropertyKeyImpl, holder: AnnotationHolder) {
    // Keys that do not resolve to a known config key get no highlighting at all.
    val configKey = MetaConfigKeyReference.getResolvedMetaConfigKey(element) ?: return
    val text = element.text
    val elementStartOffset = element.node.startOffset

    annotateIndexAccessExpressions(holder, text, configKey, elementStartOffset)
    annotateParameter(holder, text, configKey, elementStartOffset)

    // Keys with NORMAL access stop after index and parameter highlighting; path segments and map
    // keys are handled only for other access types.
    if (configKey.isAccessType(MetaConfigKey.AccessType.NORMAL)) return

    for (ref in element.references) {
      if (ref !is ConfigKeyPathReference) continue
      // rangeInElement is relative to the key text, so it is shifted into file offsets.
      val referenceRange = ref.rangeInElement.shiftRight(elementStartOffset)
      val key = when (ref.pathType) {
        ConfigKeyPathReference.PathType.ENUM -> DefaultLanguageHighlighterColors.CONSTANT
        ConfigKeyPathReference.PathType.BEAN_PROPERTY -> {
          doAnnotate(holder, referenceRange, DefaultLanguageHighlighterColors.INSTANCE_METHOD)
          // A bean property segment always gets the method color, and also the deprecated style
          // when the resolved bean property's method is deprecated.
          if ((ref.resolve() as? BeanPropertyElement)?.method?.isDeprecated == true)
            CodeInsightColors.DEPRECATED_ATTRIBUTES else null
        }
        ConfigKeyPathReference.PathType.ARBITRARY_ENTRY_KEY -> {
          doAnnotateEnforced(holder, referenceRange, SimpleTextAttributes.REGULAR_ITALIC_ATTRIBUTES, "REGULAR_ITALIC_ATTRIBUTES")
          null
        }
      }
      if (key != null) {
        doAnnotate(holder, referenceRange, key)
      }
    }

    // highlight the generic map key that follows the config key name
    if (configKey.isAccessType(MetaConfigKey.AccessType.MAP) && configKey.keyItemHint != MetaConfigKey.ItemHint.NONE) {
      // The first MetaConfigKeyReference ends where the config key name ends; the assertion
      // expects such a reference on every map key reaching this point.
      val configKeyNameEndOffset = element.references.filterIsInstance<MetaConfigKeyReference<*>>().firstOrNull()?.rangeInElement?.endOffset ?: -1
      assert(configKeyNameEndOffset != -1) { text }
      // The range skips the separator after the name and a closing bracket if present: for
      // foo.bar[key] with the name ending at 7, start is 8 and length is 12-7-2=3, covering key;
      // foo.bar.key gives 11-7-1=3 as well.
      val genericKeyRange = TextRange.from(
        configKeyNameEndOffset + 1,
        text.length - configKeyNameEndOffset - if (StringUtil.endsWithChar(text, ']')) 2 else 1
      ).shiftRight(elementStartOffset)
      doAnnotateEnforced(holder, genericKeyRange, SimpleTextAttributes.REGULAR_ITALIC_ATTRIBUTES, "REGULAR_ITALIC_ATTRIBUTES")
    }
  }

  /**
   * Only keys whose name matches a parametrized config key get their parameter italicized; a null
   * parameter range leaves the key as it is.
   */
  private fun annotateParameter(holder: AnnotationHolder, text: String, configKey: MetaConfigKey, elementStartOffset: Int) {
    val parametrizedConfigKey = MnParametrizedConfigKey.getParametrizedConfigKey(configKey.name) ?: return
    val parameterRange = parametrizedConfigKey.getParameterRange(text)?.shiftRight(elementStartOffset) ?: return
    doAnnotateEnforced(holder, parameterRange, SimpleTextAttributes.REGULAR_ITALIC_ATTRIBUTES, "REGULAR_ITALIC_ATTRIBUTES")
  }

  /**
   * IndexAccessTextProcessor reports index parts of the key text through callbacks; integer index
   * values and brackets are colored, while the other callbacks are empty, so this annotator marks
   * nothing for them.
   */
  private fun annotateIndexAccessExpressions(holder: AnnotationHolder, text: String, configKey: MetaConfigKey, elementStartOffset: Int) {
    object : IndexAccessTextProcessor(text, configKey) {
      override fun onIndexValue(indexValueRange: TextRange) {
        doAnnotate(holder, indexValueRange.shiftRight(elementStartOffset), DefaultLanguageHighlighterColors.NUMBER)
      }

      override fun onIndexValueNotInteger(indexValueRange: TextRange) {
      }

      override fun onBracket(startIdx: Int) {
        // startIdx is relative to the key text, so the one-character bracket range is shifted like
        // the other ranges.
        doAnnotate(holder, TextRange.from(startIdx, 1).shiftRight(elementStartOffset), DefaultLanguageHighlighterColors.BRACKETS)
      }

      override fun onMissingClosingBracket(startIdx: Int) {
      }

      override fun onMissingIndexValue(startIdx: Int) {
      }
    }.process()
  }
}

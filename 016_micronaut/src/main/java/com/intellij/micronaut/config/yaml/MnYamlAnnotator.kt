/*
 * Adds editor annotations to key-value pairs in Micronaut YAML config files, and only when the
 * project has the Micronaut library. Each key goes through annotateKey. Each scalar value, alone
 * or inside a sequence, goes through annotateValue from the base annotator. annotateKey shares
 * state across calls through a user-data stamp holding the PSI modification count. A key whose
 * qualified name fills a parameter of a parametrized meta key stamps the enclosing key-value whose
 * text equals that parameter, and a key-value whose stamp equals the current count is drawn in
 * italics.
 */
package com.intellij.micronaut.config.yaml

import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.config.MnConfigFileAnnotator
import com.intellij.micronaut.config.isMicronautConfigFile
import com.intellij.micronaut.config.MnParametrizedConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.ui.SimpleTextAttributes
import org.jetbrains.yaml.YAMLHighlighter
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YAMLSequence

internal class MnYamlAnnotator : MnConfigFileAnnotator() {
  /**
   * Holds the PSI modification count at the moment a descendant key found this key-value named as
   * its parameter.
   */
  private val PARAMETER_MARK_KEY: Key<Long> = Key.create("PARAMETER_MARK")

  override fun annotate(element: PsiElement, holder: AnnotationHolder) {
    if (element is YAMLKeyValue) {
      val file = holder.currentAnnotationSession.file

      val yamlFile = file as? YAMLFile ?: return

      if (yamlFile.project.run { MicronautUtils.hasMicronautLibrary(this) && isMicronautConfigFile(yamlFile) }) {
        val yamlKey = element.key ?: return
        annotateKey(element, yamlKey, holder)

        // Only scalar values and scalar items of sequences are annotated; mappings, nested
        // sequences and missing values get nothing here.
        when (val value = element.value) {
          is YAMLScalar -> {
            annotateValue(value, holder)
          }
          is YAMLSequence -> {
            for (item in value.items) {
              (item.value as? YAMLScalar)?.let {
                annotateValue(it, holder)
              }
            }
          }
        }
      }
    }
  }

  override fun getPlaceholderTextAttributesKey(): TextAttributesKey {
    return YAMLHighlighter.SCALAR_KEY
  }

  private fun annotateKey(yamlKeyValue: YAMLKeyValue, yamlKey: PsiElement, holder: AnnotationHolder) {
    val existingMark: Long? = yamlKeyValue.getUserData(PARAMETER_MARK_KEY)
    val currentMark = PsiModificationTracker.getInstance(yamlKeyValue.project).modificationCount

    // A stamp equal to the current modification count means this key was marked in the present PSI
    // state. No stamp or an older one sends the key down the marking path instead, so it is not
    // drawn italic in that call.
    if (existingMark == null || existingMark != currentMark) {
      val keyKey = MetaConfigKeyReference.getResolvedMetaConfigKey(yamlKeyValue)?.name ?: return
      val parametrizedKeyKey = MnParametrizedConfigKey.getParametrizedConfigKey(keyKey) ?: return
      val yamlKeyText = ConfigYamlUtils.getQualifiedConfigKeyName(yamlKeyValue)
      // Stops without marking anything when the meta key is not parametrized or the qualified key
      // text has no parameter part.
      val parameterRange = parametrizedKeyKey.getParameterRange(yamlKeyText) ?: return
      val parameter = parameterRange.substring(yamlKeyText)

      // Walks outward through enclosing key-values and stamps only the nearest one whose key text
      // equals the parameter. For a parameter "default", a parent key "default" gets the stamp
      // while the current key stays unannotated.
      var parentKey = PsiTreeUtil.getParentOfType(yamlKeyValue, YAMLKeyValue::class.java)
      while (parentKey != null) {
        val parentKeyText = parentKey.keyText
        if (parameter == parentKeyText) {
          parentKey.putUserData(PARAMETER_MARK_KEY, PsiModificationTracker.getInstance(yamlKeyValue.project).modificationCount)
          return
        }

        parentKey = PsiTreeUtil.getParentOfType(parentKey, YAMLKeyValue::class.java)
      }

      return
    }

    doAnnotateEnforced(holder, yamlKey.textRange, SimpleTextAttributes.REGULAR_ITALIC_ATTRIBUTES, "REGULAR_ITALIC_ATTRIBUTES")
  }
}

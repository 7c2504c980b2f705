/*
 * Chooses a language to inject into a ConfigMap data value by reading the entry's key as a file
 * name, so a key such as app.json gets whatever language the file type registered for json
 * provides.
 */
package com.intellij.kubernetes.model

import com.intellij.kubernetes.effectiveKeyText
import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.FileTypeRegistry
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.util.io.FileUtilRt
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar

class ConfigMapDataEntryType(
  typeName: String,
  specInfo: SchemaSpecInfo?
) : ConfigMapEntryType(
  typeName = typeName,
  specInfo = specInfo
), KubernetesInjectionHostMixin {


  override fun getLanguage(element: YAMLScalar): Language? {
    val value = element.parent as? YAMLKeyValue ?: return null
    // Keys without a dot have no extension and yield null.
    val effectiveKeyText = value.effectiveKeyText
                             ?.takeIf { '.' in it } ?: return null
    val fileType = FileTypeRegistry.getInstance().getFileTypeByExtension(FileUtilRt.getExtension(effectiveKeyText))
    // A plain-text file type counts as no language, so null is returned for it.
    return ((fileType as? LanguageFileType)?.language)
      ?.takeUnless { it.id == "TEXT" }
  }

}

package com.intellij.quarkus.config.datasource

import com.intellij.lang.properties.IProperty
import com.intellij.persistence.database.ConfigurationFileInfo
import com.intellij.quarkus.config.QsConfigFileContributor
import org.jetbrains.yaml.psi.YAMLKeyValue

/**
 * Finds the values set in one config file, by key (a profile before the key does not count).
 */
class QsConfigPropertyValueSearcher(private val fileInfo: ConfigurationFileInfo, val documentId: Int) {
  /** The value of the first element of the file that sets the key, or null. */
  fun findValue(key: String): String? {
    val file = fileInfo.file
    // The contributor is chosen by the file's type; with none for that type, the file yields no
    // value.
    val contributor = QsConfigFileContributor.EP_NAME.extensionList.firstOrNull { it.fileType == file.fileType } ?: return null
    // Elements that are neither properties nor YAML key values, or that hold no value, give way to
    // the next.
    return contributor.findKeys(file, key).firstNotNullOfOrNull { element ->
      when (element) {
        is IProperty -> element.value
        is YAMLKeyValue -> element.valueText
        else -> null
      }
    }
  }
}

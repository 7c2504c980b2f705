/*
 * Turns off the alphabetical-order inspection for a properties file only when the project has the
 * Quarkus library and the file is a Quarkus config file.
 */
package com.intellij.quarkus.config.properties

import com.intellij.lang.properties.codeInspection.unsorted.AlphaUnsortedPropertiesFileInspectionSuppressor
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.quarkus.QuarkusUtils
import com.intellij.quarkus.config.QsConfigUtils

class QsAlphaUnsortedPropertiesFileInspectionSuppressor : AlphaUnsortedPropertiesFileInspectionSuppressor {
  override fun suppressInspectionFor(propertiesFile: PropertiesFile): Boolean {
    // The library check runs first, so the config-file check is skipped in projects without
    // Quarkus.
    return QuarkusUtils.hasQuarkusLibrary(propertiesFile.project) && QsConfigUtils.isConfigFile(propertiesFile.containingFile)
  }
}

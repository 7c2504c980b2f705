/*
 * Detects Quarkus data sources declared in a module's properties config files. The project check
 * looks only for the Quarkus library, while the module check uses hasQuarkus. Parsing is delegated
 * to QsPropertiesConfigFileProcessor.
 */
package com.intellij.quarkus.config.datasource.detector

import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.persistence.database.config.properties.PropertiesConfigDataSourceDetector
import com.intellij.persistence.database.config.properties.processor.PropertiesConfigFileProcessor
import com.intellij.quarkus.QuarkusUtils
import com.intellij.quarkus.config.datasource.QsDataSourceConfigType
import com.intellij.quarkus.config.datasource.QsPropertiesConfigFileProcessor
import com.intellij.quarkus.config.datasource.hasQuarkus

class QsPropertiesConfigDataSourceDetector : PropertiesConfigDataSourceDetector<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {

  override val fileProcessor: PropertiesConfigFileProcessor<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> =
    QsPropertiesConfigFileProcessor()

  override fun isApplicable(project: Project): Boolean = QuarkusUtils.hasQuarkusLibrary(project)
  override fun isApplicable(module: Module): Boolean = hasQuarkus(module)

  /**
   * Keeps only the files from findQsConfigs whose PSI is a PropertiesFileImpl; config files of any
   * other PSI kind never reach the processor.
   */
  override fun configFiles(module: Module): List<PropertiesFileImpl> = findQsConfigs(module).filterIsInstance<PropertiesFileImpl>()
}

/*
 * Detects data sources declared in Micronaut properties config files. Both isApplicable overloads
 * require the Micronaut library, configFiles picks the module's properties config files, and
 * MnPropertiesConfigFileProcessor reads data source entries out of them.
 */
package com.intellij.micronaut.config.datasource.detector

import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.config.datasource.MnDataSourceConfigType
import com.intellij.micronaut.config.datasource.MnPropertiesConfigFileProcessor
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.persistence.database.config.properties.PropertiesConfigDataSourceDetector
import com.intellij.persistence.database.config.properties.processor.PropertiesConfigFileProcessor

class MnPropertiesConfigDataSourceDetector : PropertiesConfigDataSourceDetector<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {

  override val fileProcessor: PropertiesConfigFileProcessor<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> =
    MnPropertiesConfigFileProcessor()

  override fun isApplicable(project: Project): Boolean = MicronautUtils.hasMicronautLibrary(project)

  override fun isApplicable(module: Module): Boolean = MicronautUtils.hasMicronautLibrary(module)

  /**
   * findMnConfigs can return config files of any kind; only PropertiesFileImpl instances are kept,
   * so other file types are ignored by this detector.
   */
  override fun configFiles(module: Module): List<PropertiesFileImpl> = findMnConfigs(module).filterIsInstance<PropertiesFileImpl>()

}

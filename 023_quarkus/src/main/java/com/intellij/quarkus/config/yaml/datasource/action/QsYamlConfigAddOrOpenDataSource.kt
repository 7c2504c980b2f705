/*
 * Plugs the Quarkus YAML single-property processor into the shared add-or-open data source action,
 * which otherwise keeps its inherited behavior.
 */
package com.intellij.quarkus.config.yaml.datasource.action

import com.intellij.javaee.persistence.database.config.yaml.YamlConfigAddOrOpenDataSource
import com.intellij.persistence.database.ConfigDataSourceSinglePropertyProcessor

internal class QsYamlConfigAddOrOpenDataSource : YamlConfigAddOrOpenDataSource() {
  override val singlePropertyProcessor: ConfigDataSourceSinglePropertyProcessor<*, *> = QsYamlConfigDataSourceSinglePropertyProcessor()
}

/*
 * Plugs the Quarkus single-property processor into the inherited add-or-open data source action
 * for properties files; nothing else is overridden.
 */
package com.intellij.quarkus.config.datasource.action

import com.intellij.persistence.database.ConfigDataSourceSinglePropertyProcessor
import com.intellij.persistence.database.config.properties.PropertiesConfigAddOrOpenDataSource

internal class QsPropertiesConfigAddOrOpenDataSource : PropertiesConfigAddOrOpenDataSource() {
  override val singlePropertyProcessor: ConfigDataSourceSinglePropertyProcessor<*, *> =
    QsPropertiesConfigDataSourceSinglePropertyProcessor()
}

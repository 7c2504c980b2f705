/*
 * Plugs the Micronaut single-property processor into the shared add-or-open data source action for
 * properties files; the base class supplies the rest.
 */
package com.intellij.micronaut.config.datasource.action

import com.intellij.persistence.database.ConfigDataSourceSinglePropertyProcessor
import com.intellij.persistence.database.config.properties.PropertiesConfigAddOrOpenDataSource

class MnPropertiesConfigAddOrOpenDataSource : PropertiesConfigAddOrOpenDataSource() {
  override val singlePropertyProcessor: ConfigDataSourceSinglePropertyProcessor<*, *> =
    MnPropertiesConfigDataSourceSinglePropertyProcessor()
}

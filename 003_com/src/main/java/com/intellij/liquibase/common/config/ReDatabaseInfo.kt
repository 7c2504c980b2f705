package com.intellij.liquibase.common.config

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers
import com.intellij.util.xmlb.annotations.XCollection

/** The reverse-engineering settings of one DBMS: its SQL → Java type overrides. */
class ReDatabaseInfo : PgKeepClassMembers {
  var dbmsId: String? = null

  /**
   * Saved under a mapping-types element; renaming it drops saved mappings on load.
   */
  @XCollection(propertyElementName = "mapping-types")
  var mappingTypes: MutableList<ReMappingType> = mutableListOf()
}

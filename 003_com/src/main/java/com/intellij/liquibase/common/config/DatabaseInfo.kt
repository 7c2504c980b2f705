package com.intellij.liquibase.common.config

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers
import com.intellij.util.xmlb.annotations.XCollection

/** The settings of one DBMS (by its main type id): whether changelogs target it, and its Java → SQL type overrides. */
class DatabaseInfo : PgKeepClassMembers {
  var dbmsId: String? = null
  /**
   * New entries start enabled.
   */
  var isEnabled: Boolean = true

  /**
   * Saved under a mapping-types element; renaming it drops saved mappings on load.
   */
  @XCollection(propertyElementName = "mapping-types")
  var mappingTypes: MutableList<MappingType> = mutableListOf()
}

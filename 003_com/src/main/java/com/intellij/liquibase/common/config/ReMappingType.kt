package com.intellij.liquibase.common.config

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers

/** A user mapping of an SQL type to a Java type for reverse engineering. */
class ReMappingType : PgKeepClassMembers {
  var sqlType: String? = null
  var javaClass: String? = null
  var useColumnDefinition: Boolean? = null
}

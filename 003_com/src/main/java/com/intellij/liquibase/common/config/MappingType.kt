package com.intellij.liquibase.common.config

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers

/** A user mapping of a Java type (or Lob annotation, or JDBC type code) to an SQL type, with the parameter the SQL type takes. */
class MappingType : PgKeepClassMembers {
  var javaClass: String? = null
  var sqlType: String? = null
  var sqlTypeParameter: SqlTypeParameter? = null

  /**
   * Saved by name with each mapping, so renaming a constant drops the stored parameter.
   */
  enum class SqlTypeParameter {
    NOTHING,
    LENGTH,
    PRECISION_AND_SCALE
  }
}

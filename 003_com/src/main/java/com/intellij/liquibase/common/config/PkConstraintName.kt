package com.intellij.liquibase.common.config

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers

/** A primary-key constraint name pattern: prefix_${TABLE_NAME}_postfix; a null part is left out. */
class PkConstraintName : PgKeepClassMembers {
  /**
   * With prefix "pk" and no postfix, table users gives pk_users.
   */
  var prefix: String? = null
  var postfix: String? = null
}

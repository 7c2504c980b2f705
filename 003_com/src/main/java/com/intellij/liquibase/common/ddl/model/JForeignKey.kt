package com.intellij.liquibase.common.ddl.model

import liquibase.structure.core.ForeignKeyConstraintType

/**
 * A foreign key generated from the model: the [foreignKeyTable]'s [foreignKeyColumns] refer to the [primaryKeyTable]'s
 * [primaryKeyColumns], in the same order; a null [onDeleteAction] sets no delete rule.
 */
class JForeignKey @JvmOverloads constructor(
  val name: String,
  val primaryKeyTable: JTable,
  val foreignKeyTable: JTable,
  val onDeleteAction: ForeignKeyConstraintType? = null,
) {
  /**
   * Filled in after construction; keep both lists the same length, since the n-th foreign key
   * column refers to the n-th primary key column.
   */
  val primaryKeyColumns: MutableList<String> = ArrayList()
  val foreignKeyColumns: MutableList<String> = ArrayList()
}

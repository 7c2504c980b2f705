package com.intellij.liquibase.common.ddl.model

/** An index that also covers the soft-delete column, which the snapshot appends after [columns]. */
class JSoftDeleteIndex(name: String, isUnique: Boolean, columns: List<String>, val softDeleteColumn: String) :
  JIndex(name, isUnique, columns)

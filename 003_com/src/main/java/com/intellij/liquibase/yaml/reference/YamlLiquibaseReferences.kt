package com.intellij.liquibase.yaml.reference

import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLMapping

/** Whether the YAML file is a changelog: its top-level mapping has the databaseChangeLog key. */
fun isYamlLiquibaseChangeLog(file: YAMLFile): Boolean =
  file.documents.any { (it.topLevelValue as? YAMLMapping)?.getKeyValueByKey(LiquibaseConstant.Tag.DATABASE_CHANGE_LOG) != null }

object YamlLiquibaseReferenceManager {
  /**
   * The table that a column key of the mapping is about: the tableName of the mapping itself, as
   * in an addNotNullConstraint, or of the nearest enclosing change, as for the columns of an
   * addColumn.
   */
  fun findTableNameRelevanceColumnTag(mapping: YAMLMapping, key: String): String? {
    // Starts at the mapping itself, then goes outwards.
    var current: YAMLMapping? = mapping
    while (current != null) {
      // A blank tableName is skipped and the search goes on outwards.
      current.getKeyValueByKey(TABLE_NAME)?.valueText?.takeIf { it.isNotBlank() }?.let { return it }
      // Strict, so the mapping is never its own parent: each step moves up and the loop ends at
      // the top.
      current = PsiTreeUtil.getParentOfType(current, YAMLMapping::class.java, true)
    }
    // Null when no enclosing mapping names a table.
    return null
  }

  private const val TABLE_NAME = "tableName"
}

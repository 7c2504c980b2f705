package com.intellij.liquibase.common.util

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import liquibase.ext.intellij.snapshot.HSqlUtil

/** Tells the DBMS of an SQL file, by the SQL dialect the IDE gives it. */
@Service(Service.Level.PROJECT)
class SqlFileHelper {
  /** The main database type whose dialect is the file's language; null for a generic SQL file. */
  fun getDbType(psiFile: PsiFile): DbType? {
    val languageId = psiFile.language.id
    // The first main type whose dialect id equals the file's language id; a language that no type
    // maps to gives null.
    return DbType.uniqueMainTypes.firstOrNull { HSqlUtil.getSqlLanguageDialect(it) == languageId }
  }

  companion object {
    /**
     * A project-level service: one instance per project.
     */
    fun getInstance(project: Project): SqlFileHelper? = project.getService(SqlFileHelper::class.java)
  }
}

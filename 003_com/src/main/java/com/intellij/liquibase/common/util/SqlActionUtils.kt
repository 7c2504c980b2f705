/*
 * Holds helpers for SQL actions: deciding whether an action is visible, choosing an initial
 * database type, and telling whether the selected editor is a database console. Each method reads
 * project state when called, such as the project config, the data sources or the selected editor,
 * and keeps no state between calls.
 */
package com.intellij.liquibase.common.util

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.util.FileTypeUtil
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.psi.util.PsiUtilBase

object SqlActionUtils {

  fun isVisibleUltimateSqlAction(e: AnActionEvent): Boolean {
    // Outside Ultimate the action is always visible, so the checks below apply only in Ultimate.
    if (!JpaUtils.isUltimate()) return true
    val project = e.project
 
    // A missing or disposed project, or one still indexing, hides the action.
    if (project == null || project.isDisposed || DumbService.isDumb(project)){
      return false
    }
    val data = CommonDataKeys.EDITOR.getData(e.dataContext) ?: return false
    val psiFile = PsiUtilBase.getPsiFileInEditor(data, project) ?: return false

    // Shown only for a writable, valid SQL file in a JPA module whose database type can be
    // resolved; a null helper or type hides it.
    if (FileTypeUtil.isSqlFile(psiFile) && psiFile.isWritable && psiFile.isValid) {
      if (JpaUtils.isJpaProject(project, psiFile.module)) {
        val dbType = SqlFileHelper.getInstance(project)?.getDbType(psiFile)
        if (dbType != null) {
          return true
        }
      }
    }

    return false
  }

  fun getInitDbType(project: Project): DbType? {
    val ddlActionDbTypeId = JpaBuddyIdeaProjectConfig.getInstance(project).ddlActionDbTypeId
    // Prefers the type id saved in the project config, matched only against the main types.
    val lastSelectedDbType = DbType.uniqueMainTypes.firstOrNull { it.id == ddlActionDbTypeId }
    if (lastSelectedDbType != null) {
      return lastSelectedDbType
    }
    // Otherwise falls back to the main type of the first relational data store, or null when there
    // are none.
    return DataSourceLoader.getInstance(project).getCustomDataStores().filterIsInstance<AbstractRdbmsStore>()
        .map { DbType.getMainType(it.dbProperties.type) }
        .distinct()
        .firstOrNull()
  }

  fun isCurrentEditorDbConsole(project: Project): Boolean {
    val currentEditor = FileEditorManager.getInstance(project).selectedTextEditor ?: return false
    val virtualFile = currentEditor.virtualFile ?: return false
    // Db console file path: .../consoles/db/<data_source_dir>/<console_file>.sql
    if (virtualFile.parent?.parent?.name == "db" && virtualFile.parent?.parent?.parent?.name == "consoles") {
      return true
    }
    return false
  }

}

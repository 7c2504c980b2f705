package com.intellij.liquibase.utils

import com.intellij.liquibase.common.LiquibaseManager
import com.intellij.liquibase.common.LiquibaseXmlSearcher
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope

/**
 * Whether the changelog is a main one, which an update runs: the one the Spring property names,
 * or one that no other changelog of the project includes.
 */
fun PsiFile.isMainChangeLog(): Boolean {
  // A file held only in memory has no virtual file and is never a main changelog.
  val file = virtualFile ?: return false
  val manager = LiquibaseManager.getInstance(project)
  if (manager.findMainChangeLogFileBySpringProperty() == file) return true
  // Only project scope counts; every changelog and its includes are scanned on each call, so the
  // cost grows with the project.
  val changeLogs = LiquibaseXmlSearcher().findAllDbChangeLogElements(GlobalSearchScope.projectScope(project)).mapNotNull { it.rootElement }
  return changeLogs.none { changeLog ->
    manager.collectIncludedChangeLogs(changeLog).any { it.xmlElement?.containingFile?.virtualFile == file }
  }
}

package com.intellij.liquibase.common

import com.intellij.liquibase.common.dom.DatabaseChangeLog
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag
import com.intellij.util.xml.DomFileElement
import com.intellij.util.xml.DomManager

/** Finds the XML changelogs of a scope, and the contexts and labels their change sets name. */
class LiquibaseXmlSearcher : LiquibaseSearcher {

  override fun collectChangelogFiles(scope: GlobalSearchScope): Sequence<PsiFile> {
    // A scope with no project finds nothing.
    val project = scope.project ?: return emptySequence()
    val psiManager = PsiManager.getInstance(project)
    return FilenameIndex.getAllFilesByExt(project, "xml", scope).asSequence()
      .mapNotNull { psiManager.findFile(it) }
      .filter { LiquibaseConstant.isLiquibaseChangeLog(it) }
  }

  fun findAllDbChangeLogElements(scope: GlobalSearchScope): List<DomFileElement<DatabaseChangeLog>> {
    val project: Project = scope.project ?: return emptyList()
    val domManager = DomManager.getDomManager(project)
    // Files with no DatabaseChangeLog DOM root are dropped.
    return collectChangelogFiles(scope).mapNotNull { domManager.getFileElement(it as XmlFile, DatabaseChangeLog::class.java) }.toList()
  }

  /** The context names of all change sets, without the operators of context expressions. */
  override fun findAllContexts(scope: GlobalSearchScope): List<String> =
    collectChangeSetAttributeValues(scope, "context", "contexts")
      .flatMap { it.split(',', ' ', '(', ')', '!') }
      .map { it.trim() }
      .filter { it.isNotEmpty() && it.lowercase() !in CONTEXT_OPERATORS }
      .distinct()

  /**
   * Labels are split on commas only, so "a, b" gives "a" and "b".
   */
  override fun findAllLabels(scope: GlobalSearchScope): List<String> =
    collectChangeSetAttributeValues(scope, "labels")
      .flatMap { it.split(',') }
      .map { it.trim() }
      .filter { it.isNotEmpty() }
      .distinct()

  /**
   * Only change sets directly under the root tag are read, and every listed attribute counts, e.g.
   * both "context" and "contexts".
   */
  private fun collectChangeSetAttributeValues(scope: GlobalSearchScope, vararg attributeNames: String): List<String> =
    collectChangelogFiles(scope)
      .mapNotNull { (it as XmlFile).rootTag }
      .flatMap { it.findSubTags(LiquibaseConstant.Tag.CHANGE_SET).asSequence() }
      .flatMap { tag: XmlTag -> attributeNames.asSequence().mapNotNull { tag.getAttributeValue(it) } }
      .toList()

  private companion object {
    // Words are compared lowercased, so "!test AND (dev or prod)" gives "test", "dev" and "prod".
    val CONTEXT_OPERATORS = setOf("and", "or", "not")
  }
}

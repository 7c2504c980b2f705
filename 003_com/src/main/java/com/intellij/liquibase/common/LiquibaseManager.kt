/*
 * Project-level service that finds Liquibase changelogs and supplies values used when writing
 * them. Changelog trees are walked from each root through included directories and files inside a
 * read action, with a recursion guard so cyclic includes end. The main changelog comes from the
 * Spring change-log property, resolved against resource and source roots and then made relative to
 * the guessed project directory.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.backend.props.SpringPropertiesConfiguration
import com.intellij.jpa.jpb.model.core.util.JpbVfsUtil
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.dom.DatabaseChangeLog
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.util.RecursionManager
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.jps.model.module.JpsModuleSourceRootType
import org.jetbrains.jps.model.java.JavaModuleSourceRootTypes
import org.jetbrains.jps.model.java.JavaResourceRootType
import java.util.regex.Pattern

@Service(Service.Level.PROJECT)
class LiquibaseManager(val project: Project) {

  /**
   * Maps each root to itself plus every changelog reachable through includes, drops entries
   * without changesets and sorts by path; a root with no changesets is dropped from its own list.
   */
  fun collectAllChangeLogs(rootChangeLogs: Collection<DatabaseChangeLog>): Map<DatabaseChangeLog, List<DatabaseChangeLog>> {
    return runReadAction { // collectIncludedChangeLogs should be called in read action
      rootChangeLogs.associateWith { rootChangeLog ->
      collectIncludedChangeLogsRecursive(rootChangeLog)
        .filter { it.hasChangeSets() }
        .sortedBy { it.getPath() }
      }
    }
  }

  fun findMainChangeLogFileBySpringProperty(): VirtualFile? {
    val propertiesConfiguration = SpringPropertiesConfiguration.getInstance(project)
    val allPropertySources = propertiesConfiguration.loadAllPropertySources()
    for (propertySource in allPropertySources) {
      // The spring.-prefixed key is checked first, and the plain key is only a fallback within the
      // same property source.
      var liquibaseChangeLogProp = propertySource.findProperty("spring.liquibase.change-log")
      if (liquibaseChangeLogProp == null) {
        liquibaseChangeLogProp = propertySource.findProperty("liquibase.change-log")
      }
      if (liquibaseChangeLogProp == null) continue

      // remove prefix classpath: for resources from classpath
      // Spring will look for liquibase.change-log in the resource root (not in source)
      // Usually we have same structure in test and main folders
      val liquibaseChangeLogPath = liquibaseChangeLogProp.value.substringAfter("classpath:")
      // If the path resolves in no root, the next property source is tried rather than returning
      // null at once.
      return getSpringChangeLogFile(liquibaseChangeLogPath) ?: continue
    }
    return null
  }

  /**
   * Path relative to the project dir like `src/main/resources/db/changelog/change-1.xml`
   */
  fun findMainChangeLogSpringPropertyPath(): String? {
    val changeLogFile = findMainChangeLogFileBySpringProperty() ?: return null
    val guessProjectDir = ProjectUtil.guessProjectDir(project) ?: return null
    return VfsUtil.getRelativePath(changeLogFile, guessProjectDir)
  }

  fun findUnknownTypes(changeLogSource: String?): Set<String> {
    // Null input gives an empty set, and the contains check skips the regex when no marker is
    // present.
    if (changeLogSource == null || !changeLogSource.contains("unknown__")) return emptySet()
    // Regex for extraction unknown__<name> from XML property
    val unknownTypes = mutableSetOf<String>()
    // Captures word characters, backslashes and dots between a quoted unknown__ prefix and the
    // closing quote, so "unknown__com.Foo" yields com.Foo; the set drops repeats.
    val matcher = Pattern.compile("\"unknown__([\\w\\\\.]+?)\"").matcher(changeLogSource)
    while (matcher.find()) {
      val message = matcher.group(1)
      unknownTypes.add(message)
    }
    return unknownTypes
  }

  /**
   * Path relative to the project dir of the changelog found by a source-root-relative path
   */
  fun getSpringChangeLogPath(springChangeLogPath: String): String? {
    val changeLogFile = getSpringChangeLogFile(springChangeLogPath) ?: return null
    val guessProjectDir = ProjectUtil.guessProjectDir(project) ?: return null
    return VfsUtil.getRelativePath(changeLogFile, guessProjectDir)
  }

  fun getSpringChangeLogFile(springChangeLogPath: String): VirtualFile? {
    val sourceRoots = JpbVfsUtil.getProjectSourceRoots(
      project,
      setOf<JpsModuleSourceRootType<*>>(JavaResourceRootType.RESOURCE) + JavaModuleSourceRootTypes.SOURCES
    )
    // Roots are tried in the order returned and the first match wins, so a path present in several
    // roots resolves to one file only.
    return sourceRoots.firstNotNullOfOrNull {
      it.findFileByRelativePath(springChangeLogPath)
    }
  }

  fun getChangeSetAuthor(): String {
    val liquibaseAuthor = DiffGenerationConfig.getInstance(project).liquibaseAuthor
    // A null or blank configured author falls back to the JVM user.name property.
    return if (liquibaseAuthor.isNullOrBlank()) {
      System.getProperty("user.name")
    } else {
      liquibaseAuthor
    }
  }

  /**
   * Returns direct includes only, with directory results before file results; unresolved include
   * references are skipped.
   */
  internal fun collectIncludedChangeLogs(changeLog : DatabaseChangeLog): List<DatabaseChangeLog> {
    val fromDirectories =  changeLog.includedDirectories.flatMap { it.includedChangeLogs.value ?: emptyList() }
    val fromFiles = changeLog.includedFiles.mapNotNull { it.includedChangeLog.value }
    return fromDirectories + fromFiles
  }

  private fun collectIncludedChangeLogsRecursive(changeLog: DatabaseChangeLog): List<DatabaseChangeLog> {
    // If this changelog is already being processed higher in the call stack, doPreventingRecursion
    // returns null and the branch yields an empty list, which breaks include cycles. A changelog
    // included on two separate branches still appears twice.
    return RecursionManager.doPreventingRecursion(changeLog, false) {
      listOf(changeLog) + collectIncludedChangeLogs(changeLog).flatMap { collectIncludedChangeLogsRecursive(it) }
    } ?: emptyList()
  }

  companion object{
    @JvmStatic
    fun getInstance(project: Project) : LiquibaseManager = project.getService(LiquibaseManager::class.java)
  }
}

/*
 * Turns lines of Flyway console output into hyperlinks to migration files. applyFilter tries the
 * info-table, migrate-progress and error patterns in turn, and the first handler to return a
 * result fixes the highlighted range and a target name built from prefix, version, separator and
 * description. The file itself is looked up only when the link is navigated. The prefix is read
 * once at construction, while the separator is read from the state on each use.
 */
package com.intellij.flyway

import com.intellij.execution.filters.FileHyperlinkInfo
import com.intellij.execution.filters.Filter
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScopesCore
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher
import java.util.regex.Pattern

internal class FlywayConsoleFilter(val project: Project) : Filter {

  private val state = DatabaseMigrationConfig.getInstance(project).state

  /**
   * This value is copied when the filter is built, so a later change to the configured prefix does
   * not reach an existing filter.
   */
  private val defaultPrefix = state.flywayMigrationPrefix
  private val repeatablePrefix = "R"
  // Rows of the "info" table output: | type | version | description |
  private val flywayInfoPattern: Pattern = Pattern.compile("\\|\\s+?([VUR])\\w*?\\s+?\\|\\s+?([0-9.]*?)\\s+?\\|\\s+?([^\\n\\r]+?)\\s+?\\|")
  // Versioned or repeatable migration progress lines
  private val flywayMigratePattern: Pattern = Pattern.compile("(\" to version \"([0-9.]+?)[\"\\s])|(repeatable migration \"([^\\n\\r]+?)\")")
  // Migration failure messages
  private val flywayErrorPattern: Pattern = Pattern.compile(
    "(for migration version ([0-9.]+?)$)|(failed migration to version ([0-9.]+?)\\s+?)|(failed repeatable migration: ([^\\n\\r]+?)\\. Please)")

  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    // runCatching turns any exception into null, so a malformed line stays plain text. The chain
    // moves to the next pattern when a pattern does not match or when its handler returns null.
    return runCatching {
      processFilterPattern(flywayInfoPattern, line) { getInfoFilter(it, entireLength, line) }
      ?: processFilterPattern(flywayMigratePattern, line) { getMigrateFilter(it, entireLength, line) }
      ?: processFilterPattern(flywayErrorPattern, line) { getErrorFilter(it, entireLength, line) }
    }.getOrNull()
  }

  private fun processFilterPattern(pattern: Pattern, line: String, action: (Matcher) -> Filter.Result?): Filter.Result? {
    val matcher = pattern.matcher(line)
    return if (matcher.find()) action(matcher) else null
  }

  private fun getInfoFilter(matcher: Matcher, entireLength: Int, line: String): Filter.Result? {
    val prefix = matcher.group(1) ?: return null
    val version = matcher.group(2) ?: ""
    val description = (matcher.group(3) ?: "").trim()
    // Rejects a repeatable row with a blank description and a versioned row with no version,
    // because either would leave only the prefix and separator to search for.
    if (description.isEmpty() && prefix == repeatablePrefix || version.isEmpty() && prefix == defaultPrefix) return null
    // entireLength is the console offset at the end of this line, so subtracting the line's length
    // gives its start. For example, an entireLength of 500 and a 40-character line give 460, and a
    // version at 10..13 in the line is highlighted at 470..473.
    val startLineIdx = entireLength - line.length
    val highlightStartOffset: Int
    val highlightEndOffset: Int
    // A row with the configured prefix links from its version, and an R row links from its
    // description. A row whose letter is neither returns null.
    when (prefix) {
      defaultPrefix -> {
        highlightStartOffset = startLineIdx + matcher.start(2)
        highlightEndOffset = startLineIdx + matcher.end(2)
      }
      repeatablePrefix -> {
        highlightStartOffset = startLineIdx + matcher.start(3)
        highlightEndOffset = startLineIdx + matcher.end(3)
      }
      else -> return null
    }
    return Filter.Result(
      highlightStartOffset,
      highlightEndOffset,
      VirtualFileHyperlinkInfo(getCorrectFileName(prefix, version, description)))
  }

  private fun getMigrateFilter(matcher: Matcher, entireLength: Int, line: String): Filter.Result? {
    val version = matcher.group(2) ?: ""
    val description = matcher.group(4) ?: ""
    // A missing version means the repeatable alternative matched. A versioned link gets an empty
    // description, so with separator __ the name is just V1.2__, which isMatchFlywayFileName
    // treats as the start of the real file name.
    val prefix = if (version.isEmpty()) repeatablePrefix else defaultPrefix.toString()
    val startLineIdx = entireLength - line.length
    val highlightStartOffset: Int
    val highlightEndOffset: Int
    when (prefix) {
      defaultPrefix -> {
        highlightStartOffset = startLineIdx + matcher.start(2)
        highlightEndOffset = startLineIdx + matcher.end(2)
      }
      repeatablePrefix -> {
        highlightStartOffset = startLineIdx + matcher.start(4)
        highlightEndOffset = startLineIdx + matcher.end(4)

      }
      else -> return null
    }
    return Filter.Result(
      highlightStartOffset,
      highlightEndOffset,
      VirtualFileHyperlinkInfo(getCorrectFileName(prefix, version, description)))
  }

  private fun getErrorFilter(matcher: Matcher, entireLength: Int, line: String): Filter.Result? {
    val startLineIdx = entireLength - line.length
    val highlightStartOffset: Int
    val highlightEndOffset: Int
    val version1 = matcher.group(2)
    val version2 = matcher.group(4)
    val description = matcher.group(6)
    val fileName: String
    when {
      version1 != null -> {
        highlightStartOffset = startLineIdx + matcher.start(2)
        highlightEndOffset = startLineIdx + matcher.end(2)
        fileName = getCorrectFileName(defaultPrefix.toString(), version1, "")
      }
      version2 != null -> {
        highlightStartOffset = startLineIdx + matcher.start(4)
        highlightEndOffset = startLineIdx + matcher.end(4)
        fileName = getCorrectFileName(defaultPrefix.toString(), version2, "")
      }
      description != null -> {
        highlightStartOffset = startLineIdx + matcher.start(6)
        highlightEndOffset = startLineIdx + matcher.end(6)
        fileName = getCorrectFileName(repeatablePrefix, "", description)
      }
      else -> return null
    }
    return Filter.Result(
      highlightStartOffset,
      highlightEndOffset,
      VirtualFileHyperlinkInfo(fileName))
  }

  private fun getVirtualMigrationFile(fileName: String): VirtualFile? {
    val searchScope = GlobalSearchScopesCore.projectProductionScope(project)
    val foundNavigateFile = AtomicReference<VirtualFile?>()

    // Walks every indexed file name in production scope. At the first matching name, it takes the
    // first file with that name and returns false to stop the walk, so later matches are ignored.
    // When nothing matches, the reference stays empty and the method returns null.
    FilenameIndex.processAllFileNames({ name: String ->
                                        if (isMatchFlywayFileName(name, fileName)) {
                                          val virtualFile = FilenameIndex.getVirtualFilesByName(name, searchScope).firstOrNull()
                                          if (virtualFile != null) {
                                            foundNavigateFile.set(virtualFile)
                                            return@processAllFileNames false
                                          }
                                        }
                                        true
                                      }, searchScope, null)

    return foundNavigateFile.get()
  }

  private fun isMatchFlywayFileName(name: String, fileName: String): Boolean {
    val prefix = fileName[0].toString()
    if (prefix != defaultPrefix && prefix != repeatablePrefix) return false
    if (!name.endsWith(".sql", true) && !name.endsWith(".java", true)) return false
    // Takes the text between the prefix and the separator. For R__seed the separator directly
    // follows the prefix, so the version is empty and only the plain prefix test below applies.
    val currVersion = fileName.substringAfter(prefix, "").substringBefore(state.flywayMigrationSeparator.toString(), "")

    // Also accept the version written with underscores instead of dots
    return if (currVersion.isNotEmpty()) {
      // For example, with V1.2__ and separator __, V1.2__init.sql matches ignoring case and
      // V1_2__init.sql matches case-sensitively.
      name.startsWith(fileName, true)
      || name.startsWith(prefix + currVersion.replace('.', '_') + state.flywayMigrationSeparator, false)
    }
    else {
      name.startsWith(fileName, true)
    }
  }

  private fun getCorrectFileName(prefix: String, version: String, description: String): String {
    // Spaces become underscores, so prefix R, an empty version and the description "seed data"
    // give R__seed_data when the separator is __.
    return prefix + version + state.flywayMigrationSeparator + description.replace(" ", "_")
  }

  private inner class VirtualFileHyperlinkInfo(val fileName: String) : FileHyperlinkInfo {
    override fun navigate(project: Project) {
      getDescriptor()?.navigate(true)
    }

    override fun getDescriptor(): OpenFileDescriptor? {
      val virtualFile = getVirtualMigrationFile(fileName) ?: return null
      return OpenFileDescriptor(project, virtualFile)
    }
  }
}

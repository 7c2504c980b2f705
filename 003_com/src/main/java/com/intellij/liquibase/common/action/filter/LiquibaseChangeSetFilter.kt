package com.intellij.liquibase.common.action.filter

import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiManager
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.xml.XmlFile

/**
 * Links the change sets in Liquibase's console output, as "ChangeSet db/changelog/a.xml::1-1::alice
 * ran successfully", to their changeSet tag in the project's changelog.
 */
class LiquibaseChangeSetFilter(private val project: Project) : Filter {
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val match = CHANGE_SET.find(line) ?: return null
    val (path, id, author) = match.destructured
    val lineStart = entireLength - line.length
    // The link starts at the path, not at "ChangeSet", and runs to the end of "ran successfully".
    // Group 1 always takes part in a match. For "ChangeSet db/a.xml::1::bob ran successfully" it
    // covers "db/a.xml::1::bob ran successfully".
    val range = match.groups[1]!!.range.first until match.range.last + 1
    return Filter.Result(lineStart + range.first, lineStart + range.last + 1, ChangeSetLink(path, id, author))
  }

  private class ChangeSetLink(val path: String, val id: String, val author: String) : HyperlinkInfo {
    override fun navigate(project: Project) {
      // The index and PSI lookups need a read action; navigation happens after it ends.
      val target = runReadAction { findChangeSetTag(project) } ?: return
      OpenFileDescriptor(project, target.first, target.second).navigate(true)
    }

    /** The changelog file whose path ends with the logged one, and the offset of the changeSet tag in it. */
    fun findChangeSetTag(project: Project): Pair<com.intellij.openapi.vfs.VirtualFile, Int>? {
      val fileName = path.substringAfterLast('/')
      val psiManager = PsiManager.getInstance(project)
      // Candidates are looked up by bare file name, then narrowed by the rest of the path.
      for (file in FilenameIndex.getVirtualFilesByName(fileName, GlobalSearchScope.projectScope(project))) {
        // Leading slashes are dropped, so "/db/a.xml" is matched as "db/a.xml" at the end of the
        // file's path.
        if (!file.path.endsWith(path.removePrefix("classpath:").trimStart('/'))) continue
        val rootTag = (psiManager.findFile(file) as? XmlFile)?.rootTag ?: continue
        // Only direct children of the root are searched; the first one with the same id and author
        // wins.
        val changeSet = rootTag.findSubTags(LiquibaseConstant.Tag.CHANGE_SET)
          .firstOrNull { it.getAttributeValue("id") == id && it.getAttributeValue("author") == author } ?: continue
        return file to changeSet.textOffset
      }
      return null
    }
  }

  companion object {
    /**
     * The path stops at whitespace or a colon, and the lazy id and author groups stop at the first
     * "::" and at " ran successfully".
     */
    private val CHANGE_SET = Regex("""ChangeSet ([^\s:]+)::(.+?)::(.+?) ran successfully""")
  }
}

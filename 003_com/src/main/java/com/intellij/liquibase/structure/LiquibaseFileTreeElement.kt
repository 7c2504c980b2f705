package com.intellij.liquibase.structure

import com.intellij.icons.AllIcons
import com.intellij.ide.structureView.StructureViewTreeElement
import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.liquibase.structure.sections.LiquibaseTagSection
import com.intellij.psi.PsiDirectory
import com.intellij.psi.xml.XmlFile
import javax.swing.Icon

/**
 * A changelog file in a structure: its tags (change sets, includes, properties) as children in the
 * detailed view, else the changelogs it includes. [liquibaseFileList] holds the files above it, so
 * an include cycle ends.
 */
class LiquibaseFileTreeElement(
  file: XmlFile,
  val detailedView: Boolean = false,
  val searchInLibraries: Boolean = true,
  val liquibaseFileList: List<XmlFile> = emptyList(),
  val isProject: Boolean = false,
  val isExpanded: Boolean = false,
) : LiquibaseTreeElement<XmlFile>(file.project, file) {

  override fun getChildrenBase(): Collection<StructureViewTreeElement> {
    val file = value ?: return emptyList()
    val rootTag = file.rootTag ?: return emptyList()
    if (detailedView) {
      // idx keeps each tag's position in the file.
      return rootTag.subTags.mapIndexed { idx, tag -> LiquibaseTagSection(project, tag, idx) }
    }
    // This file joins the chain before its includes are built: with a → b → a, a is already above
    // under b and gets no node.
    val above = liquibaseFileList + file
    return rootTag.findSubTags(LiquibaseConstant.Tag.INCLUDE).mapNotNull { include ->
      val path = include.getAttributeValue("file") ?: return@mapNotNull null
      // The path is tried relative to this file's directory first, then as a classpath path under
      // its source root.
      val included = file.containingDirectory?.virtualFile?.let { dir ->
        dir.findFileByRelativePath(path) ?: file.virtualFile?.let { findByClassPath(it, path) }
      } ?: return@mapNotNull null
      val includedFile = com.intellij.psi.PsiManager.getInstance(project).findFile(included) as? XmlFile ?: return@mapNotNull null
      // Included files are shown in the plain view, collapsed, with the same library search and
      // project flag.
      if (includedFile in above) null else LiquibaseFileTreeElement(includedFile, false, searchInLibraries, above, isProject, false)
    }
  }

  private fun findByClassPath(file: com.intellij.openapi.vfs.VirtualFile, path: String): com.intellij.openapi.vfs.VirtualFile? {
    val root = com.intellij.openapi.roots.ProjectFileIndex.getInstance(project).getSourceRootForFile(file) ?: return null
    // e.g. classpath:/db/changelog/a.xml is looked up as db/changelog/a.xml, only under the source
    // root holding this file.
    return root.findFileByRelativePath(path.removePrefix("classpath:").trimStart('/'))
  }

  override fun getPresentableText(): String? = value?.name

  override fun getIcon(open: Boolean): Icon? = AllIcons.FileTypes.Xml

  override fun getChangelogDirectory(): PsiDirectory? = value?.containingDirectory
}

/*
 * Handles file references inside Liquibase XML changelogs. isMine claims a file only when it is
 * XML and its DOM description is the changelog one. For the last path segment of a reference,
 * registerFixes offers two quick fixes when the segment names a valid XML changelog file: create
 * an empty changelog, or create a diff changelog, at the location the platform computes.
 */
package com.intellij.liquibase.inspection

import com.intellij.codeInsight.daemon.quickFix.FileReferenceQuickFixProvider
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.jpa.jpb.model.util.toPsiFile
import com.intellij.liquibase.common.LiquibaseFileType
import com.intellij.liquibase.common.dom.DatabaseChangeLogDomFileDescription
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SystemInfo
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference
import com.intellij.psi.impl.source.resolve.reference.impl.providers.PsiFileReferenceHelper
import com.intellij.psi.xml.XmlFile
import com.intellij.util.PathUtil
import com.intellij.util.xml.DomManager

class ChangelogFileReferenceProvider : PsiFileReferenceHelper() {
    override fun isMine(project: Project, file: VirtualFile): Boolean {
        val xmlFile = file.toPsiFile(project) as? XmlFile ?: return false
        // DOM descriptions are not queried while indexing runs; during that time the file is
        // simply not claimed.
        if (DumbService.isDumb(project)) return false
        val descr = DomManager.getDomManager(project).getDomFileDescription(xmlFile)
        // Both the base helper and the changelog DOM description must accept the file.
        return super.isMine(project, file) && descr is DatabaseChangeLogDomFileDescription
    }

    override fun registerFixes(reference: FileReference) = getQuickFixes(reference).toMutableList()

    private fun getQuickFixes(reference: FileReference): List<LocalQuickFix> {
        // Only the final segment gets fixes. For example, in "a/b/new.xml" only "new.xml" is
        // offered for creation.
        if (!reference.isLast) {
            return emptyList()
        }
        if (reference.index < 0) {
            return emptyList()
        }
        val newFileName = reference.fileNameToCreate
        val ext = PathUtil.getFileExtension(newFileName)
        // A name whose extension is not among the XML type's extensions yields no fixes.
        if (LiquibaseFileType.XML.fileExtensions.none { it == ext }) {
            return emptyList()
        }
        // Empty names and names with backslash, "*" or "?" are rejected; a colon is rejected only
        // on Windows.
        if (newFileName.isEmpty() ||
                newFileName.contains('\\') ||
                newFileName.contains('*') ||
                newFileName.contains('?') ||
                SystemInfo.isWindows && newFileName.contains(':')) {
            return emptyList()
        }
        // When no location can be found for the new file, no fixes are offered.
        val newFileLocation = FileReferenceQuickFixProvider.getNewFileLocation(reference, newFileName, false) ?: return emptyList()
        val element = reference.element
        return listOf(
                CreateEmptyChangelogQuickFix(element, newFileLocation),
                CreateDiffChangelogQuickFix(element, newFileLocation)
        )
    }
}

/*
 * Resolves an includeAll path to the changelog roots stored in that directory or below it.
 * fromString first turns the path into a source-root-relative form, using resolvePath when
 * relativeToChangelogFile is set. It narrows the search scope for files outside modules and asks
 * the XML searcher for every changelog in scope. It then keeps only those whose own
 * source-root-relative path lies under the resolved directory. getSourceRoot supplies the root for
 * both local files and files inside archives.
 */
package com.intellij.liquibase.common.dom.converter

import com.intellij.jpa.jpb.model.util.getSourceRoot
import com.intellij.liquibase.common.LiquibaseSearcher
import com.intellij.liquibase.common.LiquibaseXmlSearcher
import com.intellij.liquibase.common.dom.DatabaseChangeLog
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.GlobalSearchScopes
import com.intellij.psi.xml.XmlFile
import com.intellij.util.xml.ConvertContext
import com.intellij.util.xml.Converter
import com.intellij.util.xml.DomFileElement

class IncludeAllChangeLogConverter : Converter<List<DatabaseChangeLog>>() {

    override fun fromString(path: String?, context: ConvertContext): List<DatabaseChangeLog> {
        // A null or blank path yields no changelogs.
        if (path.isNullOrBlank()) return emptyList()
        // The leading slash is stripped so the path compares equally with the relative paths
        // computed in the filter, which are stripped the same way.
        val relativePath = resolvePath(path, context).removePrefix("/")
        var searchScope = context.searchScope ?: return emptyList()
        val project = context.project

        // Changelogs outside of any module only see non-production sources
        if (ModuleUtilCore.findModuleForFile(context.file) == null) {
            searchScope =
                searchScope.intersectWith(GlobalSearchScope.notScope(GlobalSearchScopes.projectProductionScope(project)))
        }
        // Only the XML searcher is handled; any other searcher, or a null result, gives an empty
        // list.
        return (LiquibaseSearcher.getInstance(context.file) as? LiquibaseXmlSearcher)?.findAllDbChangeLogElements(
            searchScope
        )
            ?.filter { changeLog ->
                (changeLog as DomFileElement<*>)
                    .file
                    .let { changeLogFile ->
                        getSourceRoot(changeLogFile, project!!)?.let { root ->
                            VfsUtilCore.findRelativePath(root.virtualFile, changeLogFile.virtualFile, '/')
                                ?.let { file ->
                                    VfsUtil.isEqualOrAncestor(relativePath, file.removePrefix("/"))
                                }
                        } ?: false
                    }
            }
            ?.map { it.rootElement as DatabaseChangeLog }
            ?: emptyList()
    }

    /**
     * Prefixes the path with the including file's directory relative to its source root. For
     * example, a file at resources/db/master.xml with root resources and path "/changes" gives
     * "db" + "/" + "changes" = "db/changes". It returns the path unchanged when the flag is off or
     * no root or parent is found.
     */
    private fun resolvePath(path: String, context: ConvertContext): String {
        // A missing attribute, or any value other than a case-insensitive "true", counts as false.
        val isRelativeToChangeLogFile = (context.tag?.getAttributeValue("relativeToChangelogFile")
            ?.toBoolean()) ?: false
        if (!isRelativeToChangeLogFile) return path
        val project = context.project
        val file = context.file
        return getSourceRoot(file, project!!)
            ?.virtualFile
            ?.let { root ->
                file.parent?.virtualFile?.let {
                    VfsUtilCore.findRelativePath(root, it, '/')
                }
            }
            ?.let { filePath ->
                val canonicalFilePath = filePath.removePrefix("/")
                canonicalFilePath + (if (canonicalFilePath.endsWith("/")) "" else "/") + path.removePrefix("/")
            }
            ?: path
    }

    /**
     * Local files use their source root; files elsewhere, such as inside a jar, use the root
     * directory of their file system.
     */
    private fun getSourceRoot(file: XmlFile, project: Project): PsiDirectory? {
        return if (file.virtualFile.isInLocalFileSystem) {
            file.getSourceRoot()
        } else {
            PsiManager.getInstance(
                project
            ).findDirectory(VfsUtil.getRootFile(file.virtualFile))
        }
    }

    override fun toString(t: List<DatabaseChangeLog>?, context: ConvertContext): String? {
        throw UnsupportedOperationException("Not implemented")
    }
}

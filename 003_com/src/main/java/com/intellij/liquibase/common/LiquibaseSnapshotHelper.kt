/*
 * Finds JSON files that are database snapshots and pairs each with the short name of its database.
 * findAllSnapshotFiles scans every .json file in a search scope, and createSnapshotWrapper
 * resolves one local path. Both pass the file to getDbShorName, which reads it through the PSI
 * tree and keeps the file only when a name comes back. A file that fails any lookup step is
 * skipped instead of raising an error.
 */
package com.intellij.liquibase.common

import com.intellij.json.psi.JsonFile
import com.intellij.json.psi.JsonObject
import com.intellij.json.psi.JsonStringLiteral
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope

@Service(Service.Level.PROJECT)
class LiquibaseSnapshotHelper(val project: Project) {

    val psiManager: PsiManager = PsiManager.getInstance(project)

    fun findAllSnapshotFiles(
        searchScope: GlobalSearchScope = GlobalSearchScope.allScope(project)
    ): Collection<LiquibaseSnapshotWrapper> {
        // The default scope is allScope, so library content is searched as well as project files.
        val allJsonFiles = FilenameIndex.getAllFilesByExt(project, "json", searchScope)
        return allJsonFiles.mapNotNull { jsonFile ->
            getDbShorName(jsonFile)?.let { LiquibaseSnapshotWrapper(it, jsonFile) }
        }
    }

    fun getDbShorName(jsonFile: VirtualFile): String? {
        val psiFile = psiManager.findFile(jsonFile)
        if (psiFile !is JsonFile) return null
        val topLevelValue = psiFile.topLevelValue
        if (topLevelValue !is JsonObject) return null
        // Each step of the path snapshot.database.shortName returns null if the property is
        // missing or holds the wrong JSON type.
        val snapshotValue = (topLevelValue.findProperty("snapshot")?.value) as? JsonObject ?: return null
        val databaseValue = (snapshotValue.findProperty("database")?.value) as? JsonObject ?: return null
        val dbShortName = (databaseValue.findProperty("shortName")?.value) as? JsonStringLiteral ?: return null
        // Snapshots generated from PSI classes store the real DBMS in the generation context metadata
        if ("intellijPsiClass" == dbShortName.value) {
            // If dbmsType is absent, the file is rejected rather than reported under the
            // placeholder name.
            val mainLiquibaseDbms = ((((snapshotValue
                .findProperty("metadata")?.value) as? JsonObject)
                ?.findProperty("generationContext")?.value) as? JsonObject)
                ?.findProperty("dbmsType")?.value as? JsonStringLiteral ?: return null
            return mainLiquibaseDbms.value
        }
        return dbShortName.value
    }

    fun createSnapshotWrapper(path: String): LiquibaseSnapshotWrapper? {
        // The path is converted to forward slashes before the lookup, and null is returned when no
        // file is found at it.
        val jsonFile = LocalFileSystem.getInstance().findFileByPath(FileUtil.toSystemIndependentName(path)) ?: return null
        return getDbShorName(jsonFile)?.let { LiquibaseSnapshotWrapper(it, jsonFile) }
    }

    companion object {
        fun getInstance(project: Project): LiquibaseSnapshotHelper =
            project.getService(LiquibaseSnapshotHelper::class.java)
    }
}

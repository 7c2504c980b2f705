/*
 * Rewrites the import lists of a module's Kotlin files that mention the word "ktor" in code, as
 * one migration step. `prepare` does the searching and import computation inside smart read
 * actions, then returns a Runnable that applies the results as writes later. Files are held
 * through smart PSI pointers so they can still be reached when the Runnable runs after `prepare`
 * returns.
 */
package io.ktor.ide.updates.migration.step

import com.intellij.openapi.application.smartReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.impl.cache.CacheManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.UsageSearchContext
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.commitAndUnblockDocument
import io.ktor.ide.getKotlinRestrictedScope
import org.jetbrains.kotlin.idea.base.codeInsight.KotlinOptimizeImportsFacility
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.kotlin.resolve.ImportPath

private const val FILE_WITH_KTOR_WORD = "ktor"

internal class UpdateImports(
	private val importForDeclaration: Map<String, String>,
	private val importMap: Map<String, String>
) : KtorMigrationStep {
	override val name = KtorStarterBundle.message("ktor.progress.text.updating.imports")

	override suspend fun prepare(module: Module): Runnable {
		val project = module.project
		val filesWithKtor = findFilesWithKtor(project, module)
		// All new import sets are computed here, before the Runnable exists, so the Runnable
		// itself only writes.
		val newImportsForFile = filesWithKtor.associateWith { updateImportsForFile(project, it) }

		return Runnable {
			newImportsForFile.forEach { (filePointer, newImports) ->
				val file = filePointer.element ?: return@forEach
				KotlinOptimizeImportsFacility.getInstance().replaceImports(file, newImports)
				// The whole file is reformatted, not just its import block.
				CodeStyleManager.getInstance(project).run { reformat(file) }
				file.commitAndUnblockDocument()
			}
		}
	}

	private suspend fun findFilesWithKtor(project: Project, module: Module) = smartReadAction(project) {
		val cacheManager = CacheManager.getInstance(project)
		val scope = GlobalSearchScope.moduleScope(module)
		cacheManager
			.getFilesWithWord(FILE_WITH_KTOR_WORD, UsageSearchContext.IN_CODE, scope.getKotlinRestrictedScope(), true)
			.filterIsInstance<KtFile>()
			.map { SmartPointerManager.createPointer(it) }
	}

	private suspend fun updateImportsForFile(
		project: Project,
		filePointer: SmartPsiElementPointer<KtFile>
	): Set<ImportPath> = smartReadAction(project) {
		val file = filePointer.element ?: return@smartReadAction emptySet()
		val oldImports = file.importDirectives.mapNotNull { it.importPath }
		// Declaration-based updates run first, then each `importMap` entry is applied in the map's
		// iteration order.
		ImportsUpdater(oldImports).apply {
			updateImportsByDeclaration(file, importForDeclaration)
			importMap.forEach { (old, new) -> replaceImport(old, new) }
		}.newImports
	}
}

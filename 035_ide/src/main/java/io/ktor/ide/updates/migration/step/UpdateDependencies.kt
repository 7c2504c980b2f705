package io.ktor.ide.updates.migration.step

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.openapi.module.Module
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.utils.KtorVersionModel

/**
 * Moves a module's Ktor dependencies to the target version, renaming the artifacts that [renames] lists (each as
 * group:artifact to group:artifact).
 */
internal class UpdateDependencies(
  private val buildDependencyService: BuildDependencyService,
  private val renames: Map<String, String>,
  private val targetVersion: KtorVersionModel,
) : KtorMigrationStep {
  override val name: String = KtorStarterBundle.message("ktor.progress.text.updating.dependencies")

  override suspend fun prepare(module: Module): Runnable {
    val changes = buildDependencyService.ktorDependencies(module).mapNotNull { dependency ->
      val coordinates = renames["${dependency.groupId}:${dependency.artifactId}"]?.split(':')
      val updated = UnifiedDependency(
        coordinates?.getOrNull(0) ?: dependency.groupId,
        coordinates?.getOrNull(1) ?: dependency.artifactId,
        targetVersion.toString(),
        dependency.scope,
      )
      // Compared as strings, so a dependency already at the target with no rename makes no edit.
      if (updated.toString() == dependency.toString()) null else dependency to updated
    }
    // Nothing changes until the Runnable runs; the edits are only collected here.
    return Runnable { changes.forEach { (old, new) -> buildDependencyService.updateDependency(module, old, new) } }
  }
}

package io.ktor.ide.updates.migration.step

import io.ktor.ide.initializr.json.KtorMigrationUtil
import io.ktor.ide.initializr.json.KtorVersionMigration
import io.ktor.ide.utils.KtorVersionModel

/**
 * The steps that take a module from [currentVersion] to [targetVersion]: the migrations between them, in order, with
 * their renames merged (a later migration's rename of a name wins), as one dependency update and one import update.
 */
fun KtorMigrationUtil.getMigrationStepsForModule(
  buildDependencyService: BuildDependencyService,
  targetVersion: KtorVersionModel,
  currentVersion: KtorVersionModel,
): List<KtorMigrationStep> {
  // The migrations' order matters, since the folds below let a later rename override an earlier
  // one.
  val applicable = migrations.filter { it.isBetween(currentVersion, targetVersion) }
  // For example, a.X→b.X followed by a.X→c.X leaves a.X→c.X.
  val imports = applicable.fold(emptyMap<String, String>()) { merged, migration -> merged + migration.imports }
  val declarationImports = applicable.fold(emptyMap<String, String>()) { merged, migration -> merged + migration.declarationImports }
  val dependencies = applicable.fold(emptyMap<String, String>()) { merged, migration -> merged + migration.dependencies }
  // Dependencies are updated before imports.
  return listOf(
    UpdateDependencies(buildDependencyService, dependencies, targetVersion),
    UpdateImports(declarationImports, imports),
  )
}

/** Whether the migration starts at or after the current version and ends at or before the target. */
private fun KtorVersionMigration.isBetween(currentVersion: KtorVersionModel, targetVersion: KtorVersionModel): Boolean {
  val from = KtorVersionModel.parseVersion(fromVersion) ?: return false
  val to = KtorVersionModel.parseVersion(toVersion) ?: return false
  // The migration must lie wholly in the range. From 2.0 to 3.0, a 1.9→2.0 migration is skipped;
  // an unparsable version skips it too.
  return from >= currentVersion && to <= targetVersion
}

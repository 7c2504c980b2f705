package com.intellij.flyway

import com.intellij.flyway.ext.ResourceNameParser
import com.intellij.jpa.jpb.model.core.util.JpbVfsUtil
import com.intellij.jpa.jpb.model.util.HProjectUtils
import com.intellij.liquibase.common.LiquibaseHelper
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import org.jetbrains.jps.model.java.JavaModuleSourceRootTypes
import org.jetbrains.jps.model.java.JavaResourceRootType
import org.jetbrains.jps.model.module.JpsModuleSourceRootType

/** Where new Flyway migrations go and how they are named, from the project's migration settings. */
@Service(Service.Level.PROJECT)
class FlywayHelper(val project: Project) {

  /** The migration directory of the first resource root, or of the first source root when there is none. */
  fun generateFlywayDir(): String {
    // Resource roots come first; source roots are used only when the project has no resource root.
    val roots = JpbVfsUtil.getProjectSourceRoots(project, setOf(JavaResourceRootType.RESOURCE))
      .ifEmpty { JpbVfsUtil.getProjectSourceRoots(project, JavaModuleSourceRootTypes.SOURCES.toSet<JpsModuleSourceRootType<*>>()) }
    // With neither kind of root this throws IllegalStateException instead of returning a path.
    val root = roots.firstOrNull() ?: throw IllegalStateException("Project doesn't contain source or resource directories")
    // For example, root /p/src/main/resources gives /p/src/main/resources/db/migration.
    return root.path + "/" + MIGRATION_DIR
  }

  /** The migration directory of the event's module resource root; without one, that of the project. */
  fun generateChangelogDirPath(e: AnActionEvent): String {
    // Without a module, or with a module that has no resource root, this falls back to the
    // project's directory, which may lie under a source root.
    val module = e.getData(PlatformCoreDataKeys.MODULE) ?: return generateFlywayDir()
    val root = JpbVfsUtil.getModuleSourceRoots(module, setOf(JavaResourceRootType.RESOURCE)).firstOrNull()
      ?: return generateFlywayDir()
    return root.path + "/" + MIGRATION_DIR
  }

  /**
   * The name (without extension) of the next versioned migration: prefix, the version pattern rendered past the
   * versions of the project's migrations and of the given names, separator and description.
   */
  fun generateVersionedName(existNames: Collection<String>): String {
    val state = DatabaseMigrationConfig.getInstance(project).state
    val existVersions = FlywaySearchHelper.getInstance(project).findAllVersionedMigrationNames().map { it.version } +
                        existNames.mapNotNull { ResourceNameParser.parse(project, "$it.sql")?.version }
    // A null or blank pattern falls back to DEFAULT_VERSION_PATTERN.
    val pattern = state.flywayVersionPattern.takeUnless { it.isNullOrBlank() } ?: DEFAULT_VERSION_PATTERN
    val version = LiquibaseHelper.getInstance(project).createFormatterTemplate(pattern, null, existVersions).run()
    // A null description adds nothing, so the name then ends with the separator; prefix V, version
    // 2, separator __ and description add_users give V2__add_users.
    return state.flywayMigrationPrefixNN + version + state.flywayMigrationSeparatorNN + (state.flywayMigrationDescription ?: "")
  }

  companion object {
    const val MIGRATION_DIR = "db/migration"
    const val DEFAULT_VERSION_PATTERN = "#increment(1, 1, \"0\")"

    /**
     * A project-level service, so each project has a single instance.
     */
    fun getInstance(project: Project): FlywayHelper = project.service()

    /** Flyway is supported when its library is in the project, or when the settings force it. */
    @JvmStatic
    fun isFlywaySupported(project: Project): Boolean =
      HProjectUtils.isClassAvailableInLibraries(project, "org.flywaydb.core.Flyway")
      || DatabaseMigrationConfig.getInstance(project).state.useFlywayForce
  }
}

package io.ktor.ide.updates.migration.step

import com.intellij.openapi.module.Module

/**
 * One kind of change of a Ktor migration, such as updating imports: it reads what to change in a module first, and
 * gives back the edits to make.
 */
interface KtorMigrationStep {
  /**
   * Progress text for the step, such as the dependency update's message.
   */
  val name: String

  /** Reads the module and returns the edits, to be run in a write action. */
  suspend fun prepare(module: Module): Runnable
}

/*
 * Reports Micronaut run configurations to the run dashboard under this type id. It counts distinct
 * main class names, so configurations that share a main class count once and those without one are
 * skipped.
 */
package com.intellij.micronaut.run

import com.intellij.execution.RunManager
import com.intellij.execution.dashboard.RunDashboardChecker
import com.intellij.openapi.project.Project

internal class MnRunDashboardChecker : RunDashboardChecker {
  override fun getTypeId(): String = "MicronautRunConfigurationType"

  override fun countUniqueConfigurations(project: Project): Int {
    val destination = RunManager.getInstance(project).allSettings.mapNotNull {
      val configuration = it.configuration as? MnRunConfiguration
      configuration?.mainClassName
    }
    return destination.toSet().size
  }
}

package com.intellij.microservices.jvm.dependencies

import com.intellij.microservices.jvm.starters.WebStarterDependency

/**
 * The edits that turn a module's dependencies into the selected ones: the module has the [dependencies] that are
 * chosen from the start; selected ones it lacks are added, and ones it has that are no longer selected are removed.
 */
fun prepareModificationContext(dependencies: Collection<WebStarterDependency>,
                               selectedDependencies: Collection<WebStarterDependency>,
                               frameworkVersion: Version): FrameworkDependenciesModificationContext {
  // Only the default dependencies count as what the module has at the start.
  val existing = dependencies.filter { it.isDefault }
  val selectedIds = selectedDependencies.map { it.id }.toSet()
  val existingIds = existing.map { it.id }.toSet()
  // Compared by id: with {web, data} at the start and {web, security} selected, security is added
  // and data removed.
  return FrameworkDependenciesModificationContext(
    dependencies,
    existing,
    selectedDependencies.filter { it.id !in existingIds }.toMutableList(),
    existing.filter { it.id !in selectedIds }.toMutableList(),
    frameworkVersion,
  )
}

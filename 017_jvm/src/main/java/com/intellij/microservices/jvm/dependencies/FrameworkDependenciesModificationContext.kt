package com.intellij.microservices.jvm.dependencies

import com.intellij.microservices.jvm.starters.WebStarterDependency

/**
 * Collects the dependency edits for one modification: existing ones and pending additions and
 * removals, looked up by id.
 */
open class FrameworkDependenciesModificationContext(
  private val dependencies: Collection<WebStarterDependency>,
  val existingDependencies: List<WebStarterDependency>,
  val addedDependencies: MutableList<WebStarterDependency>,
  val removedDependencies: MutableList<WebStarterDependency>,
  val frameworkVersion: Version,
) {
  /**
   * An existing dependency counts only while it is not pending removal, and one that does not
   * exist yet counts only if it is pending addition.
   */
  fun has(id: String): Boolean =
    existingDependencies.firstOrNull { it.id == id }?.let { !isRemoved(id) } ?: isAdded(id)

  fun isAdded(id: String): Boolean =
    findAdded(id) != null

  fun isRemoved(id: String): Boolean =
    findRemoved(id) != null

  fun find(id: String): WebStarterDependency? =
    dependencies.firstOrNull { it.id == id }

  fun findAdded(id: String): WebStarterDependency? =
    addedDependencies.firstOrNull { it.id == id }

  fun findRemoved(id: String): WebStarterDependency? =
    removedDependencies.firstOrNull { it.id == id }

  /**
   * Detects whether there are, at least, a given one between selected dependency ids, and whether this one is first one.
   * E.g. at least one of "testcontainers" and "docker-compose" are selected, and it's the first one of these.
   */
  fun isFirstAdded(ids: List<String>) = ids.any(::isAdded) && (ids.size == 1 || !existingDependencies.any { ids.contains(it.id) })

  /**
   * With several ids, this is true only when none of them would remain, for example when both of
   * two related ids end up gone.
   */
  fun isLastRemoved(ids: List<String>) = ids.any(::isRemoved) && (ids.size == 1 || ids.none(::has))

  fun isFirstAdded(condition: (WebStarterDependency) -> Boolean) = addedDependencies.any(condition) && !existingDependencies.any(condition)

  fun isLastRemoved(condition: (WebStarterDependency) -> Boolean): Boolean {
    if (removedDependencies.none(condition)) return false
    // Removed items are matched by equality, not id, and pending additions count as present. An
    // existing item that is removed and then added again still matches.
    val existingAfterRemoval = existingDependencies.minus(removedDependencies.toSet()).plus(addedDependencies)
    return existingAfterRemoval.none(condition)
  }

  fun addDependency(dependency: WebStarterDependency) {
    addedDependencies.add(dependency)
    // Adding drops any pending removal of the same item, so the two lists do not contradict each
    // other.
    removedDependencies.remove(dependency)
  }

  fun addDependency(id: String) {
    dependencies.firstOrNull { it.id == id }?.let(::addDependency)
  }

  fun removeDependency(dependency: WebStarterDependency) {
    addedDependencies.remove(dependency)
    removedDependencies.add(dependency)
  }

  /**
   * Substitutes a dependency of [id] with another one, having group and artifact ids specified in [groupId] and
   * [artifactId], with the same version and scope.
   * @param newId the new default dependency id.
   * @param groupId the group id of the implementation dependency.
   * @param artifactId the artifact id of the implementation dependency.
   */
  open fun substitute(id: String, newId: String, groupId: String, artifactId: String) {
    // Only framework dependencies can be substituted; any other id is ignored.
    val defaultDependency = find(id) as? FrameworkDependency ?: return

    // A pending addition is cancelled; otherwise the existing dependency is marked as removed.
    if (!addedDependencies.remove(defaultDependency)) removedDependencies.add(defaultDependency)
    // Without coordinates no replacement is added, so the substitution reduces to a plain removal.
    defaultDependency.coordinates?.let { coordinates ->
      addedDependencies.add(
        createStarterDependency(
          id = newId,
          group = groupId,
          artifact = artifactId,
          version = coordinates.version,
          scope = coordinates.scope,
        )
      )
    }
  }
}

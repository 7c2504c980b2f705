package com.intellij.microservices.jvm.dependencies

import com.intellij.microservices.jvm.starters.WebStarterDependency
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FrameworkDependenciesModificationContextTest {
  private val web = createStarterDependency("web", "io.app", "app-web", "1.0", null)
  private val docker = createStarterDependency("docker-compose", "io.app", "app-docker", "1.0", "test")
  private val containers = createStarterDependency("testcontainers", "io.app", "app-testcontainers", "1.0", "test")

  /**
   * The known dependencies are web, docker and containers. The module starts with `existing`, the
   * pending additions and removals start empty, and the version is 1.0.
   */
  private fun context(existing: List<WebStarterDependency>) = FrameworkDependenciesModificationContext(
    listOf(web, docker, containers), existing, mutableListOf(), mutableListOf(), Version.parse("1.0"))

  @Test
  fun `pending additions and removals decide which dependencies the module has`() {
    // has() counts existing dependencies minus pending removals plus pending additions. An id that
    // is not known is never there.
    val context = context(listOf(web, docker))
    context.removeDependency(web)
    context.addDependency("testcontainers")

    assertFalse(context.has("web"))
    assertTrue(context.has("docker-compose"))
    assertTrue(context.has("testcontainers"))
    assertFalse(context.has("unknown"))

    // adding again cancels the pending removal
    context.addDependency(web)
    assertTrue(context.has("web"))
    assertFalse(context.isRemoved("web"))
  }

  @Test
  fun `first added and last removed look at the whole group of ids`() {
    val context = context(listOf(docker))
    context.addDependency("testcontainers")
    // isFirstAdded holds only when no id of the group was present before. docker-compose already
    // exists here.
    assertFalse(context.isFirstAdded(listOf("testcontainers", "docker-compose")))
    assertTrue(context.isFirstAdded(listOf("testcontainers")))

    context.removeDependency(docker)
    // testcontainers is still a pending addition, so the group is not yet fully removed.
    assertFalse(context.isLastRemoved(listOf("docker-compose", "testcontainers")))
    // Removing a pending addition cancels it, which empties the group.
    context.removeDependency(containers)
    assertTrue(context.isLastRemoved(listOf("docker-compose", "testcontainers")))
    assertTrue(context.isLastRemoved { it.id.startsWith("docker") })
  }

  @Test
  fun `substitute replaces a dependency by other coordinates with the same version and scope`() {
    val context = context(listOf(docker))
    // The replacement keeps the old version 1.0 and scope "test" and takes only the new group and
    // artifact.
    context.substitute("docker-compose", "docker-compose-v2", "io.other", "other-docker")

    assertTrue(context.isRemoved("docker-compose"))
    val replacement = context.findAdded("docker-compose-v2") as FrameworkDependency
    assertEquals(FrameworkDependencyCoordinates("io.other", "other-docker", "1.0", "test"), replacement.coordinates)

    // a substitute of a pending addition only cancels that addition
    context.addDependency("web")
    context.substitute("web", "web-v2", "io.other", "other-web")
    assertFalse(context.isRemoved("web"))
    assertFalse(context.isAdded("web"))
    assertTrue(context.isAdded("web-v2"))
  }
}

package com.jetbrains.plugins.remotesdk

import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.Extensions
import standin.host.StandIn

class RemoteSdkTypeUsagesCollectorTest {
  @Test
  fun `configured remote SDK types are counted per type at project and IDE level`() {
    val provider = object : RemoteSdkUsagesProvider() {
      override fun getRemoteSdkTypes(project: Project?): List<Class<*>> =
        if (project == null) listOf(Int::class.java) else listOf(String::class.java, Int::class.java, String::class.java)
    }
    val providers = Extensions.get("com.jetbrains.plugins.remotesdk.usagesProvider")
    providers.add(provider)
    try {
      val project = StandIn.project()
      val projectEvents = RemoteSdkTypeUsagesCollector.ProjectCollector().getMetrics(project)
        .associate { it.data["sdk_type"] to it.data }
      assertEquals(setOf(String::class.java, Int::class.java), projectEvents.keys)
      assertEquals(2, projectEvents[String::class.java]!!["count"])
      assertEquals(1, projectEvents[Int::class.java]!!["count"])
      assertEquals("project", projectEvents[String::class.java]!!["level"])

      val ideEvents = RemoteSdkTypeUsagesCollector.AppCollector().getMetrics()
      // The one type at IDE level gives one event.
      assertEquals(1, ideEvents.size)
      assertEquals("ide", ideEvents.single().data["level"])
      assertEquals("configured.sdk", ideEvents.single().eventId)
    }
    finally {
      // Removed even when an assertion fails, so the provider does not reach other tests on the
      // same extension point.
      providers.remove(provider)
    }
  }
}

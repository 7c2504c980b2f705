package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.properties.impl.DefaultPropertySorterProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/** Which section of a Spring configuration file a property key goes to. */
class SpringPropertySectionsTest {
  private val sorters = DefaultPropertySorterProvider().propertySorters

  /**
   * Sorters are tried in order, and the first applicable one wins.
   */
  private fun sectionOf(key: String) = sorters.firstOrNull { it.isApplicable(key) }

  @Test
  fun `the first matching prefix gives the section`() {
    // The config server prefix must stay ahead of the general cloud config prefix, or server keys
    // would land in the client section.
    assertEquals("Spring cloud config server", sectionOf("spring.cloud.config.server.git.uri")?.sectionTitle)
    assertEquals("Cloud Config Client", sectionOf("spring.cloud.config.uri")?.sectionTitle)
    assertEquals("Tomcat configuration", sectionOf("server.tomcat.threads.max")?.sectionTitle)
    assertEquals("Server configuration", sectionOf("server.port")?.sectionTitle)
    assertEquals(48, sectionOf("spring.datasource.url")?.weight)
  }

  @Test
  fun `a prefix matches whole segments only, ignoring case`() {
    assertEquals("Datasource configuration", sectionOf("SPRING.DATASOURCE.URL")?.sectionTitle)
    // serverless begins with server but not as a whole segment, so no section matches.
    assertNull(sectionOf("serverless.enabled"))
    assertNull(sectionOf("my.own.key"))
  }
}

package com.intellij.flyway

import com.intellij.execution.filters.FileHyperlinkInfo
import com.intellij.execution.filters.Filter
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import standin.host.StandIn
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.writeText

class FlywayConsoleFilterTest {
  /** A new project's settings: Flyway's own prefix and separator. */
  private val filter = FlywayConsoleFilter(StandIn.project())

  /** The linked text of the line as the console ends with it: offsets count from the start of the console text. */
  private fun linked(line: String, consoleBefore: Int = 100): String? {
    // The filter is told the line ends at consoleBefore plus its length, so offsets come back as
    // console offsets; with consoleBefore 100, a highlight of 112 to 115 is characters 12 to 15 of
    // the line.
    val result: Filter.Result = filter.applyFilter(line, consoleBefore + line.length) ?: return null
    return line.substring(result.highlightStartOffset - consoleBefore, result.highlightEndOffset - consoleBefore)
  }

  @Test
  fun `info table rows link the version of versioned and the description of repeatable migrations`() {
    assertEquals("1.2", linked("| Versioned | 1.2     | add users            | 2024-01-01 10:00:00 | Success |"))
    assertEquals("create views", linked("| Repeatable |         | create views   | 2024-01-01 10:00:00 | Success |"))
    // Undo rows get no link.
    assertNull(linked("| Undo       | 1.2     | add users            | 2024-01-01 10:00:00 | Success |"))
  }

  @Test
  fun `migrate and error lines link the version or the repeatable description`() {
    assertEquals("1.2", linked("Migrating schema \"public\" to version \"1.2 - add users\""))
    assertEquals("create views", linked("Migrating schema \"public\" with repeatable migration \"create views\""))
    assertEquals("3", linked("Script V3__broken.sql failed for migration version 3"))
    assertEquals("3", linked("Schema \"public\" contains a failed migration to version 3 !"))
    assertEquals("create views", linked("Detected failed repeatable migration: create views. Please remove it"))
    // A line that names no version and no repeatable migration gets no link, even when it holds a
    // number.
    assertNull(linked("Successfully validated 3 migrations"))
  }

  @Test
  fun `a link opens the production migration of its version, never one of the test sources`() {
    // The project is this part's folder; the migrations go under the build folder inside it.
    val build = Path.of(FlywayConsoleFilterTest::class.java.protectionDomain.codeSource.location.toURI()).parent
    // The production migration sits under src/main and the other under src/test, both with the
    // same db/migration layout.
    val main = build.resolve("migrations/src/main/resources/db/migration/V1.2__add_users.sql")
    val test = build.resolve("migrations/src/test/resources/db/migration/V3__broken.sql")
    for (file in listOf(main, test)) Files.createDirectories(file.parent).resolve(file.fileName).writeText("select 1;")
    // Here the line is the whole console text, so it ends at its own length.
    fun opened(line: String) = (filter.applyFilter(line, line.length)!!.hyperlinkInfo as FileHyperlinkInfo).descriptor?.file?.path
    assertEquals(main.toString(), opened("Migrating schema \"public\" to version \"1.2 - add users\""))
    // Version 3 exists only under test resources, so its link opens no file.
    assertNull(opened("Script V3__broken.sql failed for migration version 3"))
  }
}

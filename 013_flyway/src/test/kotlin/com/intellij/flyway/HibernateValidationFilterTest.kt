package com.intellij.flyway

import com.intellij.flyway.db.HibernateValidationFilter
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HibernateValidationFilterTest {
  private val filter = HibernateValidationFilter()

  @Test
  fun `a schema validation failure line gets an inlay over the line and a link over the message`() {
    val line = "Caused by: org.hibernate.tool.schema.spi.SchemaManagementException: Schema-validation: missing table [users]\n"
    // The offset passed is where the line ends in the whole console text, so this line starts at
    // offset 50.
    val items = filter.applyFilter(line, 50 + line.length)!!.resultItems
    assertEquals(2, items.size)
    assertTrue(items[0] is HibernateValidationFilter.AttachInlayResult)
    // The inlay covers the whole line except its trailing line break, from 50 to 50 + length - 1.
    assertEquals(50 to 50 + line.length - 1, items[0].highlightStartOffset to items[0].highlightEndOffset)
    val message = line.substring(items[1].highlightStartOffset - 50, items[1].highlightEndOffset - 50)
    assertEquals(" Schema-validation: missing table [users]", message)
  }

  @Test
  fun `other lines and a line without its line break are left alone`() {
    assertNull(filter.applyFilter("Caused by: java.lang.IllegalStateException: boom\n", 100))
    // The same exception line gives null when its trailing "\n" is missing.
    assertNull(filter.applyFilter("Caused by: org.hibernate.tool.schema.spi.SchemaManagementException: x", 100))
  }
}

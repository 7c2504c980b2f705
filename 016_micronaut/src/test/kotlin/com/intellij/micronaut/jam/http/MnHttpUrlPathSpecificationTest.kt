package com.intellij.micronaut.jam.http

import com.intellij.microservices.url.UrlPath.PathSegment
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MnHttpUrlPathSpecificationTest {
  @Test
  fun `path variables and placeholders of a mapping become their own segments`() {
    assertEquals(listOf(PathSegment.Exact("books"), PathSegment.Variable("id")),
                 MnHttpUrlPathSpecification.parsePath("/books/{id}").segments)
    // A `${...}` placeholder is not resolved from the mapping alone, so its segment is Undefined,
    // not Exact.
    assertEquals(listOf(PathSegment.Undefined, PathSegment.Exact("items")),
                 MnHttpUrlPathSpecification.parsePath("/\${api.prefix}/items").segments)
  }
}

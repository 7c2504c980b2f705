// Stand-in for the host's microservices plug-in: UrlMappingBuilder, which joins the path segments of a mapping.
package com.intellij.microservices.utils

class UrlMappingBuilder {
  private val segments = ArrayList<String>()

  /** Adds a path (with or without slashes around it); null adds nothing. */
  fun appendSegment(segment: String?): UrlMappingBuilder {
    if (segment != null) segments.add(segment)
    return this
  }

  /** The segments joined by single slashes, starting with one; null when no segment was added. */
  fun buildOrNull(): String? {
    if (segments.isEmpty()) return null
    val parts = segments.flatMap { it.split('/') }.filter { it.isNotEmpty() }
    return "/" + parts.joinToString("/")
  }
}

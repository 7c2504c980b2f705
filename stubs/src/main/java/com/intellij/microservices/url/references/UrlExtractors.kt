// Stand-in for the host's microservices plug-in: UrlExtractors, which read special segments of a path.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath.PathSegment
import com.intellij.microservices.url.UrlSpecialSegmentMarker

object UrlExtractors {
  /** A placeholder wrapped in the marker, whose value is not known. */
  @JvmStatic
  fun extractPlaceholderAsUndefined(segment: String, marker: UrlSpecialSegmentMarker): PathSegment? =
    marker.unwrap(segment)?.let { PathSegment.Undefined }

  /** A path variable wrapped in the marker; the marker's pattern, when given, holds the name in group 1 and a regex in group 2. */
  @JvmStatic
  fun extractPathVariable(segment: String, marker: UrlSpecialSegmentMarker): PathSegment? {
    val inner = marker.unwrap(segment) ?: return null
    val pattern = marker.pattern ?: return PathSegment.Variable(inner)
    val matcher = pattern.matcher(inner)
    if (!matcher.matches()) return null
    return PathSegment.Variable(matcher.group(1), if (matcher.groupCount() >= 2) matcher.group(2) else null)
  }

  /** An anonymous variable written as the marker itself, such as *. */
  @JvmStatic
  fun extractAnyPathVariable(segment: String, marker: String): PathSegment? =
    if (segment == marker) PathSegment.Variable(null) else null

  /** A segment written as the marker itself, such as **, that stands for any text. */
  @JvmStatic
  fun extractPlaceholder(segment: String, marker: String): PathSegment? =
    if (segment == marker) PathSegment.Undefined else null
}

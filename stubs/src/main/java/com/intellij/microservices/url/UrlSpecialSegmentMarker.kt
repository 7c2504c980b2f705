// Stand-in for the host's microservices plug-in: UrlSpecialSegmentMarker, the braces around a special part of a URL
// (a placeholder or a path variable), with an optional pattern for what the braces hold.
package com.intellij.microservices.url

import java.util.regex.Pattern

data class UrlSpecialSegmentMarker @JvmOverloads constructor(val prefix: String, val suffix: String, val pattern: Pattern? = null) {
  /** What the braces hold when the whole segment is wrapped in them, else null. */
  fun unwrap(segment: String): String? =
    if (segment.length >= prefix.length + suffix.length && segment.startsWith(prefix) && segment.endsWith(suffix))
      segment.substring(prefix.length, segment.length - suffix.length)
    else null
}

// Stand-in for the host's microservices plug-in: PlaceholderSplitEscaper, which keeps a URL from being split inside
// a placeholder or path variable.
package com.intellij.microservices.url

import com.intellij.psi.util.SplitEscaper

class PlaceholderSplitEscaper(markers: List<UrlSpecialSegmentMarker>, input: CharSequence, pattern: String) : SplitEscaper {
  private val protectedRanges: List<IntRange> = buildList {
    val text = input.toString()
    for (marker in markers) {
      var start = text.indexOf(marker.prefix)
      while (start >= 0) {
        val end = text.indexOf(marker.suffix, start + marker.prefix.length)
        if (end < 0) break
        add(start until end + marker.suffix.length)
        start = text.indexOf(marker.prefix, end + marker.suffix.length)
      }
    }
  }

  override fun filter(lastSplit: Int, currentPos: Int): Boolean = protectedRanges.none { currentPos in it }
}

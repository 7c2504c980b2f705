// Stand-in for the host's microservices plug-in: UrlPksParser, which parses URLs and URL paths written in code into
// scheme, authority, path segments and query.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.util.TextRange
import com.intellij.psi.util.PartiallyKnownString
import com.intellij.psi.util.SplitEscaper

class UrlPksParser(
  private val splitEscaper: (CharSequence, String) -> SplitEscaper = { _, _ -> SplitEscaper.AcceptAll },
  private val customPathSegmentExtractor: (String) -> UrlPath.PathSegment = { UrlPath.PathSegment.Exact(it) },
  /** Whether a URL must start with a scheme to have an authority; without one it is read as a path. */
  var shouldHaveScheme: Boolean = true,
  private val parseQueryParameters: Boolean = true,
) {
  class ParsedPksUrl(val scheme: PartiallyKnownString?, val authority: PartiallyKnownString?, val urlPath: UrlPath,
                     val queryParameters: List<String>)

  /** The segments of a path such as `/books/{id}`; the empty path for null. */
  fun parseUrlPath(path: String?): UrlPath {
    if (path == null) return UrlPath.EMPTY
    val withoutQuery = if (parseQueryParameters) path.substringBefore('?') else path
    val parts = split(withoutQuery)
    val segments = (if (parts.firstOrNull() == "") parts.drop(1) else parts).map(customPathSegmentExtractor)
    return UrlPath(segments)
  }

  /** A URL with its scheme (`http://`), authority and path, or a bare path. */
  fun parseFullUrl(url: String): ParsedPksUrl {
    val schemeEnd = url.indexOf("://")
    val hasScheme = schemeEnd > 0
    if (!hasScheme && (shouldHaveScheme || url.startsWith("/"))) {
      return ParsedPksUrl(null, null, parseUrlPath(url), query(url))
    }
    val scheme = if (hasScheme) PartiallyKnownString(url.substring(0, schemeEnd + 3)) else null
    val rest = if (hasScheme) url.substring(schemeEnd + 3) else url
    val pathStart = rest.indexOf('/').let { if (it < 0) rest.length else it }
    val authority = rest.substring(0, pathStart).takeIf { it.isNotEmpty() }?.let { PartiallyKnownString(it) }
    return ParsedPksUrl(scheme, authority, parseUrlPath(rest.substring(pathStart)), query(rest))
  }

  private fun query(url: String): List<String> =
    if (!parseQueryParameters) emptyList() else url.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.map { it.substringBefore('=') }

  private fun split(text: String): List<String> {
    val escaper = splitEscaper(text, "/")
    val result = ArrayList<String>()
    var start = 0
    for (i in text.indices) {
      if (text[i] == '/' && escaper.filter(start - 1, i)) {
        result.add(text.substring(start, i))
        start = i + 1
      }
    }
    result.add(text.substring(start))
    return result
  }

  /** The path of a partly known string: each unknown part is an unknown segment; known text is read as above. */
  fun parseUrlPath(pks: PartiallyKnownString): ParsedPksUrl {
    val segments = ArrayList<UrlPath.PathSegment>()
    for (entry in pks.segments) {
      if (entry is PartiallyKnownString.StringEntry.Known) segments += parseUrlPath(entry.value).segments
      else segments += UrlPath.PathSegment.Undefined
    }
    return ParsedPksUrl(null, null, UrlPath(segments), emptyList())
  }

  /** A partly known URL: its scheme and authority read from its known start as above, the rest as a path of it. */
  fun parseFullUrl(pks: PartiallyKnownString): ParsedPksUrl {
    val first = pks.segments.firstOrNull() as? PartiallyKnownString.StringEntry.Known ?: return parseUrlPath(pks)
    val head = parseFullUrl(first.value)
    val skipped = (head.scheme?.toString()?.length ?: 0) + (head.authority?.toString()?.length ?: 0)
    if (skipped == 0) return parseUrlPath(pks)
    val rest = PartiallyKnownString.StringEntry.Known(first.value.substring(skipped), first.sourcePsi,
                                                        TextRange(first.range.startOffset + skipped, first.range.endOffset))
    return ParsedPksUrl(head.scheme, head.authority, parseUrlPath(PartiallyKnownString(listOf(rest) + pks.segments.drop(1))).urlPath, emptyList())
  }
}

// Stand-in for the host's microservices plug-in: UrlPath, a URL path as a list of segments (exact text, variables,
// unknown parts, or segments composed of those).
package com.intellij.microservices.url

class UrlPath(val segments: List<PathSegment>) {
  sealed class PathSegment {
    data class Exact(val value: String) : PathSegment()
    data class Variable(val variableName: String?, val regex: String? = null) : PathSegment()
    data class Composite(val segments: List<PathSegment>) : PathSegment()
    object Undefined : PathSegment()

    /** Whether the segment is empty text, as between two slashes. */
    fun isEmpty(): Boolean = this is Exact && value.isEmpty()
  }

  /** How segments are written out. */
  fun interface PathSegmentRenderer {
    fun render(segment: PathSegment): String
  }

  /** The path written out with the renderer, starting with '/'. */
  fun getPresentation(renderer: PathSegmentRenderer): String = "/" + segments.joinToString("/") { renderer.render(it) }

  /** Whether the other path can stand for the same URLs: exact segments equal, variables and unknown parts match anything. */
  fun isCompatibleWith(other: UrlPath): Boolean =
    segments.size == other.segments.size && segments.zip(other.segments).all { (a, b) -> segmentsCompatible(a, b) }

  /** The path with every variable and unknown part written as a star. */
  fun toStringWithStars(): String = getPresentation { segment ->
    when (segment) {
      is PathSegment.Exact -> segment.value
      is PathSegment.Composite -> segment.segments.joinToString("") { if (it is PathSegment.Exact) it.value else "*" }
      else -> "*"
    }
  }

  override fun equals(other: Any?): Boolean = other is UrlPath && other.segments == segments

  override fun hashCode(): Int = segments.hashCode()

  override fun toString(): String = getPresentation(FULL_PATH_VARIABLE_PRESENTATION)

  companion object {
    @JvmField
    val EMPTY: UrlPath = UrlPath(emptyList())

    /** Variables as `{name}`, unknown parts as `*`. */
    @JvmField
    val FULL_PATH_VARIABLE_PRESENTATION: PathSegmentRenderer = object : PathSegmentRenderer {
      override fun render(segment: PathSegment): String = when (segment) {
        is PathSegment.Exact -> segment.value
        is PathSegment.Variable -> "{${segment.variableName ?: ""}}"
        is PathSegment.Composite -> segment.segments.joinToString("") { render(it) }
        PathSegment.Undefined -> "*"
      }
    }

    /** The forms of the path that a resolver should try: the path itself, and without a trailing empty segment. */
    @JvmStatic
    fun combinations(path: UrlPath): Sequence<UrlPath> {
      val last = path.segments.lastOrNull()
      return if (last == PathSegment.Exact("")) sequenceOf(path, UrlPath(path.segments.dropLast(1))) else sequenceOf(path)
    }

    private fun segmentsCompatible(a: PathSegment, b: PathSegment): Boolean = when {
      a is PathSegment.Variable || b is PathSegment.Variable -> true
      a == PathSegment.Undefined || b == PathSegment.Undefined -> true
      else -> a == b
    }
  }
}

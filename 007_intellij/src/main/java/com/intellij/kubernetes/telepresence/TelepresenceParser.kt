package com.intellij.kubernetes.telepresence

const val KEY_VALUE_SEPARATOR = ":"
private const val INTERCEPTED_MARKER = "intercepted"

/**
 *
 * telepresence list output
 *
 * <workload> : intercepted
 *        Global intercept named "foo-global-intercept" <-- intercept ID: myapp@foo-namespace.foo/foo-global-intercept
 *        Intercept specs:
 *          ...
 *        Preview URL: https://foo-global-intercept.example
 *
 * Interceptions with status "other" are ignored.
 *
 * Returns a list of [TelepresenceObject] items, each wrapper
 * of a single output object corresponding to a single telepresence output entry.
 */
fun List<String>.parseInterceptionsList(): List<TelepresenceObject> {
  val result = mutableListOf<TelepresenceObject>()
  var currentItem: TelepresenceObject? = null
  // Blank lines are dropped first, so next[0] is always safe to read.
  filterNot { it.isBlank() }
    .forEach { next ->
      if (next[0].isWhitespace()) {
        currentItem?.updateFromOutputLine(next)
        return@forEach
      }
      // not indented - this is a new object
      // let's finalize previous one
      currentItem?.let {
        result.add(it)
      }
      currentItem = null
      // parse new object
      val workload = next.substringBefore(KEY_VALUE_SEPARATOR).trim()
      // Example: "myapp : intercepted" gives workload "myapp" and status "intercepted"; a line
      // without ":" gives the whole line for both.
      val status = next.substringAfter(KEY_VALUE_SEPARATOR).trim()
      if (status.startsWith(INTERCEPTED_MARKER)) {
        currentItem = TelepresenceObject(
          interceptionId = 42,
          workloadName = workload
        )
      }
    }
  // that's the last one left
  currentItem?.let {
    result.add(it)
  }
  return result
}

/**
 *
 * telepresence list output
 *
 * <workload> : intercepted
 *        Global intercept named "foo-global-intercept" <-- intercept ID: myapp@foo-namespace.foo/foo-global-intercept
 *        Intercept specs:
 *          ...
 *        Preview URL: https://foo-global-intercept.example
 *
 * Interceptions with status "other" are ignored.
 *
 * Returns a [TelepresenceObject] item, if the telepresence process was able to create
 * an interception successfully, and null otherwise
 */
fun List<String>.parseInterceptResult(workload: String): TelepresenceObject? {
  val lines = filterNot { it.isBlank() }
  // Two or fewer non-blank lines are treated as no result.
  if (lines.size <= 2) {
    // apparently, the command did not do anything useful
    return null
  }
  var interceptResult: TelepresenceObject? = null
  lines.forEach {
    if (interceptResult == null) {
      // Only the first line equal to "intercepted" after trimming starts the result; it is not
      // itself passed to updateFromOutputLine.
      if (it.trim() == INTERCEPTED_MARKER) {
        interceptResult = TelepresenceObject(
          interceptionId = 42,
          workloadName = workload
        )
        return@forEach
      }
    }
    if (it.isBlank()) {
      return@forEach
    }
    // Only indented lines after the marker update the result; unindented ones are ignored.
    if (it[0].isWhitespace()) {
      interceptResult?.updateFromOutputLine(it)
    }
  }
  return interceptResult
}

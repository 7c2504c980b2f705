package com.intellij.profiler.lineProfiler.data

/**
 * Key of a profiled class: its fully qualified name.
 */
public data class ClassFQN(public val fqn: String)

/**
 * ClassFQN is a data class, so keys with equal names find the same map entry.
 */
public fun keyFromFQN(fqn: String): ClassFQN = ClassFQN(fqn)

/**
 * The method that a profiled line belongs to.
 */
public data class ParentMethod(public val methodName: String)

/**
 * Per-line hit counts of one class, in parallel arrays: entry i is line [lines] i with [hits] i, inside method
 * [parentMethod] i, calling the methods named in [children] i.
 */
public class ClassLines(
  public val lines: IntArray,
  public val hits: LongArray,
  public val parentMethod: List<ParentMethod>,
  public val children: List<List<String>>,
)

/**
 * One line's hits, with [percent] its share of its method's hits.
 */
public class LineInfo(
  public val hits: Long,
  public val percent: Float,
  public val methodName: String,
  public val children: List<String>,
)

/**
 * Merged lines of a class and its nested classes, by line number.
 */
public class LinesGroup(
  public val lines: java.util.SortedMap<Int, SingleLineGroup>,
  public val totalHits: Long,
  public val metric: com.intellij.profiler.api.ValueMetric,
)

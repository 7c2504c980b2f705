package com.intellij.profiler.lineProfiler.data

import com.intellij.profiler.api.ValueMetric
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class LineProfilerEventDataTest {
  private val metric = object : ValueMetric {}
  private val outer = ClassLines(intArrayOf(10, 11), longArrayOf(3, 1), listOf(ParentMethod("m"), ParentMethod("m")),
                                 listOf(listOf("callee"), emptyList()))
  private val inner = ClassLines(intArrayOf(10), longArrayOf(5), listOf(ParentMethod("n")), listOf(emptyList()))
  private val data = LineProfilerEventData(mapOf(keyFromFQN("a.Outer") to outer, keyFromFQN("a.Outer\$Inner") to inner),
                                           9, metric)

  @Test
  fun `nested classes merge into the top-level lines, busiest first, with shares of their method`() {
    val merged = data.getMergedLines(listOf("a.Outer"), mapOf(keyFromFQN("a.Outer") to listOf(keyFromFQN("a.Outer\$Inner"))))

    assertEquals(listOf(10, 11), merged.lines.keys.toList())
    val line10 = merged.lines.getValue(10)
    assertEquals(listOf(5L, 3L), line10.lines.map { it.hits })
    // A share is the line's hits over its method's hits: n has 5 of 5, giving 1.0; m has 3 of 4,
    // giving 0.75.
    assertEquals(listOf(1.0f, 0.75f), line10.lines.map { it.percent })
    assertEquals(listOf("n", "m"), line10.lines.map { it.methodName })
    assertEquals(listOf("callee"), line10.lines[1].children)
    assertEquals(0.25f, merged.lines.getValue(11).lines.single().percent)
    // The group's total is 5 here, not the sum of 8.
    assertEquals(5L, line10.getTotalHits())
    assertSame(line10.lines[0], line10.getSignificantLine())
    // totalHits is the 9 the data was built with, not a sum of the merged lines.
    assertEquals(9L, merged.totalHits)
    assertSame(metric, merged.metric)
  }

  @Test
  fun `a class named twice or not profiled is counted once or not at all`() {
    val merged = data.getMergedLines(listOf("a.Outer", "a.Outer", "a.Missing"),
                                     mapOf(keyFromFQN("a.Outer") to listOf(keyFromFQN("a.Outer"))))

    // Outer counts once though it is named twice and listed as its own nested class; Missing adds
    // nothing.
    assertEquals(listOf(3L), merged.lines.getValue(10).lines.map { it.hits })
  }

  @Test
  fun `an empty line group is refused`() {
    assertThrows<IllegalStateException> { SingleLineGroup(emptyList()) }
  }
}

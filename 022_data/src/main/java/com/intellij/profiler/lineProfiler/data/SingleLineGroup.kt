/*
 * Holds the non-empty LineInfo entries recorded for one line key.
 */
package com.intellij.profiler.lineProfiler.data

public class SingleLineGroup(
    public val lines: List<LineInfo>
) {
    init {
        check(lines.isNotEmpty())
    }

    /**
     * Takes the largest single entry's hits, not a sum.
     */
    public fun getTotalHits(): Long = lines.maxOf { it.hits }
    public fun getSignificantLine(): LineInfo = lines.maxBy { it.hits }
}

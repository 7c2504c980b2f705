/*
 * Builds a per-line view of profiler hits for the chosen classes plus the nested classes that
 * topLevelNames lists for them. Each class's parallel lists of lines, hits, parent methods and
 * children are zipped into LineInfo entries, which are merged across classes by line key and
 * sorted.
 */
package com.intellij.profiler.lineProfiler.data

import com.intellij.profiler.api.ValueMetric

public class LineProfilerEventData(
    internal val classes: Map<ClassFQN, ClassLines>,
    internal val totalHits: Long,
    internal val metric: ValueMetric
) {
    public fun getMergedLines(
        topLevelClasses: Collection<String>,
        topLevelNames: Map<ClassFQN, List<ClassFQN>>
    ): LinesGroup {
        val allClasses = topLevelClasses.map(::keyFromFQN).toHashSet()
        // Nested names are looked up only for the initial keys, since flatMap finishes before
        // addAll runs, so only one level of nesting is added.
        allClasses.addAll(allClasses.flatMap { topLevelNames[it] ?: emptySet() })
        return LinesGroup(
            allClasses
                .mapNotNull { classes[it] }
                .flatMap { classData ->
                    val lines = classData.lines
                    val hits = classData.hits
                    val parent = classData.parentMethod
                    val children = classData.children
                    // Sums hits per parent method; for example, hits 3 and 1 in one method give 4,
                    // so those lines get shares of 0.75 and 0.25.
                    val methodHits = parent.indices.map { parent[it] to hits[it] }
                        .groupBy { it.first }
                        .mapValues { it.value.sumOf { it.second }.toFloat() }
                    lines.indices.map {
                        // share of the line's hits within its parent method's total
                        lines[it] to
                                LineInfo(
                                    hits[it],
                                    hits[it].toFloat() / methodHits[parent[it]]!!,
                                    parent[it].methodName,
                                    children[it]
                                )
                    }
                }
                .groupBy { it.first }
                .mapValues { SingleLineGroup(it.value.map { it.second }.sortedByDescending { it.hits }) }
                .toSortedMap(),
            totalHits,
            metric,
        )
    }
}

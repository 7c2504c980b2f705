// Stand-in for the profiler plug-in's ValueMetric: what a profiler value measures (hits, time…).
package com.intellij.profiler.api;

public interface ValueMetric {
}

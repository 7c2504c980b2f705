// Stand-in for the host platform's CounterUsagesCollector.
package com.intellij.internal.statistic.service.fus.collectors;

public class CounterUsagesCollector {
}

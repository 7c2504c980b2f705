/*
 * Provides rendering helpers for log patterns: one appends a cluster's tokens to a colored
 * component, and one sizes components stacked vertically.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.logs.pattern.matching.LogCluster
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import java.awt.Dimension

private const val MAX_PATTERN_TOKEN_SIZE = 20
private const val MIN_PATTERN_TOKEN_SIZE = 3

internal fun SimpleColoredComponent.addPrettyPatternText(pattern: LogCluster) {
  pattern.tokens().forEach {
    // Wildcard tokens are grayed and others are drawn regular, and each token is followed by a
    // space.
    if (it === "<*>") {
      append(it, SimpleTextAttributes.GRAYED_ATTRIBUTES)
    }
    else {
      append(it, SimpleTextAttributes.REGULAR_ATTRIBUTES)
    }
    append(" ")
  }
}

/**
 * The width is the widest of all and the height is the total, so 10x5 with 20x3 gives 20x8; max
 * never sees an empty list.
 */
internal fun Dimension.maxWeightSumHeight(vararg others: Dimension): Dimension =
  Dimension(
    (others.map { it.width } + this.width).max(),
    this.height + others.sumOf { it.height }
  )

/*
 * Abstract base over UsageGroup that adds no members; the target-endpoint grouping rule's group
 * type extends it.
 */
package com.intellij.microservices.ui.diagrams.usages

import com.intellij.usages.UsageGroup

internal abstract class DummyUsageGroup : UsageGroup

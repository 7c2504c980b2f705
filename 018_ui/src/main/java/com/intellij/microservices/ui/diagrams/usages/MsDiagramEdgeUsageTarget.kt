/*
 * Usage target for a diagram edge, holding its source and target endpoints.
 */
package com.intellij.microservices.ui.diagrams.usages

import com.intellij.microservices.ui.diagrams.model.MsDiagramEndpoint

internal class MsDiagramEdgeUsageTarget(val source: MsDiagramEndpoint, val target: MsDiagramEndpoint) : MsDiagramUsageTarget()

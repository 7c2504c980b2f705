/*
 * Usage target for a single diagram node, identified by its endpoint.
 */
package com.intellij.microservices.ui.diagrams.usages

import com.intellij.microservices.ui.diagrams.model.MsDiagramEndpoint

internal class MsDiagramNodeUsageTarget(val endpoint: MsDiagramEndpoint) : MsDiagramUsageTarget()

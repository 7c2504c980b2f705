/*
 * Groups diagram requests by the relationship kind each one maps to through toRelationship. It is
 * used with Kotlin Grouping operations such as eachCount.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.microservices.ui.diagrams.MsDiagramRelationship
import kotlin.collections.Grouping

internal class RequestGrouping(private val source: Iterable<MsDiagramRequest>) : Grouping<MsDiagramRequest, MsDiagramRelationship> {

  override fun sourceIterator(): Iterator<MsDiagramRequest> = source.iterator()

  override fun keyOf(element: MsDiagramRequest): MsDiagramRelationship = element.toRelationship()
}

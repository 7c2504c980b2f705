/*
 * Helpers over Graph2: the getters cast a node's or edge's realizer to a parallel stacks realizer
 * type, returning null for a null element or a realizer of another type, and asSequence wraps a
 * node or edge cursor as a lazy sequence.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import app.reflect.EdgeCursor
import app.reflect.LayoutEdge
import app.reflect.LayoutNode
import app.reflect.NodeCursor
import diagram.view.Graph2

/**
 * The type argument T is erased, so the cast checks only the realizer class, not T.
 */
internal fun <T : Any> Graph2.getParallelStacksRealizerOf(
  node: LayoutNode?,
): ParallelStacksNodeRealizer<T>? = node?.let { getRealizer(it) } as? ParallelStacksNodeRealizer<T>

internal fun Graph2.getParallelStacksRealizer(
  node: LayoutNode?,
): ParallelStacksNodeRealizer<*>? = node?.let { getRealizer(it) } as? ParallelStacksNodeRealizer<*>

internal fun Graph2.getParallelStacksRealizer(
  edge: LayoutEdge?,
): ParallelStacksEdgeRealizer? = edge?.let { getRealizer(it) } as? ParallelStacksEdgeRealizer

/**
 * Reading the sequence advances the cursor, so it can be walked only once.
 */
internal fun NodeCursor.asSequence(): Sequence<LayoutNode> = generateSequence { nextNode(this) }

internal fun EdgeCursor.asSequence(): Sequence<LayoutEdge> = generateSequence { nextEdge(this) }

/**
 * The current node is read before next() moves on, so the first node is not skipped.
 */
private fun nextNode(cursor: NodeCursor): LayoutNode? =
  if (cursor.ok()) cursor.current().also {
    cursor.next()
  } else null

private fun nextEdge(cursor: EdgeCursor): LayoutEdge? =
  if (cursor.ok()) cursor.edge().also {
    cursor.next()
  } else null

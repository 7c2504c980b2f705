package com.intellij.xdebugger.impl.parallelStacks.base.view

import C.Z.Q
import C.Z.w
import C.Z.x
import C.f.H

/**
 * Returns null when the node is null or its realizer is not of the parallel stacks type.
 */
internal fun <T> H.getParallelStacksRealizerOf(
  node: C.Z.T?,
): ParallelStacksNodeRealizer<T>? = node?.let { C_48(it) } as? ParallelStacksNodeRealizer<T>

internal fun H.getParallelStacksRealizer(
  node: C.Z.T?,
): ParallelStacksNodeRealizer<*>? = node?.let { C_48(it) } as? ParallelStacksNodeRealizer<*>

internal fun H.getParallelStacksRealizer(
  edge: x?,
): ParallelStacksEdgeRealizer? = edge?.let { C(it) } as? ParallelStacksEdgeRealizer

/**
 * Drains the cursor: each element advances it, so the sequence can be iterated only once.
 */
internal fun Q.asSequence(): Sequence<C.Z.T> = generateSequence { nextNode(this) }

internal fun w.asSequence(): Sequence<x> = generateSequence { nextEdge(this) }

private fun nextNode(cursor: Q): C.Z.T? =
  if (cursor.C_4()) cursor.C_8().also {
    cursor.K()
  } else null

private fun nextEdge(cursor: w): x? =
  if (cursor.C_4()) cursor.C().also {
    cursor.K()
  } else null

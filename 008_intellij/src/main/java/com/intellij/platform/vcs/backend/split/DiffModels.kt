package com.intellij.platform.vcs.backend.split

import com.intellij.cwm.plugin.common.control.icons.ColoredCircleIcon
import com.jetbrains.rd.ide.model.DiffMarkerType

// What a guest's diff viewer is told of each highlighter of a diff: the changed block, a changed line range of it, and a
// changed range inside a line.
internal class BlockModel(val index: Int, val type: DiffMarkerType)
internal class LineModel(val startLine: Int, val endLine: Int, val type: DiffMarkerType)
internal class InnerModel(val startOffset: Int, val endOffset: Int, val type: DiffMarkerType)

/** The user's circle in the line-status gutter. */
internal typealias UserIcon = ColoredCircleIcon

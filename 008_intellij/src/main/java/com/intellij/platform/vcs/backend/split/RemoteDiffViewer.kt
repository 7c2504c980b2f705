/*
 * Stores block, line and inner models on range highlighters as user data, and maps diff fragments
 * to a marker type by which side's range is empty.
 */
package com.intellij.platform.vcs.backend.split

import com.intellij.diff.fragments.DiffFragment
import com.intellij.diff.fragments.LineFragment
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.model.DiffMarkerType
import com.jetbrains.rd.platform.util.userData

internal var RangeHighlighter.blockModel: BlockModel? by userData()
internal var RangeHighlighter.lineModel: LineModel? by userData()
internal var RangeHighlighter.innerModel: InnerModel? by userData()

internal val LineFragment.lineFragmentType: DiffMarkerType get() {
  return when {
    // The left side is checked first, so a fragment that is empty on both sides counts as
    // INSERTED.
    startLine1 == endLine1 -> DiffMarkerType.INSERTED
    startLine2 == endLine2 -> DiffMarkerType.DELETED
    else -> DiffMarkerType.MODIFIED
  }
}

internal val DiffFragment.innerFragmentType: DiffMarkerType get() {
  return when {
    startOffset1 == endOffset1 -> DiffMarkerType.INSERTED
    startOffset2 == endOffset2 -> DiffMarkerType.DELETED
    else -> DiffMarkerType.MODIFIED
  }
}

/*
 * Converts reader-mode values both ways, constant for constant, between the IDE's
 * ReaderModeProvider enum and the rd model's ReaderMode enum.
 */
package com.jetbrains.rd.platform.codeWithMe.daemon.renderedDocs

import com.intellij.codeInsight.actions.ReaderModeProvider
import com.jetbrains.rd.ide.model.ReaderMode

// Transformation from a ReaderModeProvider.ReaderMode
fun ReaderModeProvider.ReaderMode.toModel(): ReaderMode = when (this) {
  // The when has no else branch, so a new IDE constant stops compilation until it is mapped here.
  ReaderModeProvider.ReaderMode.LIBRARIES -> ReaderMode.LIBRARIES
  ReaderModeProvider.ReaderMode.READ_ONLY -> ReaderMode.READ_ONLY
  ReaderModeProvider.ReaderMode.LIBRARIES_AND_READ_ONLY -> ReaderMode.LIBRARIES_AND_READ_ONLY
}

// A missing model value falls back to LIBRARIES_AND_READ_ONLY
fun ReaderMode?.fromModel(): ReaderModeProvider.ReaderMode = when (this) {
  // The nullable receiver lets callers pass an absent model value directly.
  ReaderMode.LIBRARIES -> ReaderModeProvider.ReaderMode.LIBRARIES
  ReaderMode.READ_ONLY -> ReaderModeProvider.ReaderMode.READ_ONLY
  ReaderMode.LIBRARIES_AND_READ_ONLY -> ReaderModeProvider.ReaderMode.LIBRARIES_AND_READ_ONLY
  null -> ReaderModeProvider.ReaderMode.LIBRARIES_AND_READ_ONLY
}

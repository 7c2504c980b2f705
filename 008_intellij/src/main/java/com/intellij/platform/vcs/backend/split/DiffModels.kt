package com.intellij.platform.vcs.backend.split

import com.intellij.cwm.plugin.common.control.icons.ColoredCircleIcon

// What a guest's diff viewer is told of each highlighter of a diff: the changed block, a changed line range of it, and a
// changed range inside a line (kept in the highlighter's user data).
internal class BlockModel
internal class LineModel
internal class InnerModel

/** The user's circle in the line-status gutter. */
internal typealias UserIcon = ColoredCircleIcon

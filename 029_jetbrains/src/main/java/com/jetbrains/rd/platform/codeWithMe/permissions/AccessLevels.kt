package com.jetbrains.rd.platform.codeWithMe.permissions

import com.jetbrains.rd.actions.AccessLevelMarker

// The levels of each kind of access a client may have; a weaker level comes before a stronger one.

enum class ToolWindowAccessLevel : AccessLevelMarker { Disabled, FullAccess }

enum class TerminalAccessLevel : AccessLevelMarker { Disabled, FullAccess }

enum class FileAccessLevel : AccessLevelMarker { Disabled, FullAccess }

/**
 * Enum comparison follows declaration order, so a new level must sit between the weaker and the
 * stronger one.
 */
enum class RunAccessLevel : AccessLevelMarker { Disabled, FullAccess }

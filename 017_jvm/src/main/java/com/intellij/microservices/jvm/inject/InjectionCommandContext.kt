package com.intellij.microservices.jvm.inject

import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.Nls

/**
 * What an injection generator's commands run under: the scope of its background work, the group
 * that its undoable commands share, and their name.
 */
class InjectionCommandContext(val coroutineScope: CoroutineScope, val commandScope: Any, val commandName: @Nls String)

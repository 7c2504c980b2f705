// Stand-in for the host platform's withBackgroundProgress: runs the work in the background (no progress is shown by the stand-in host).
@file:JvmName("WithBackgroundProgressKt")

package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean = true, action: suspend CoroutineScope.() -> T): T =
  withContext(Dispatchers.Default, action)

// Stand-in for the host platform's runWithModalProgressBlocking: runs a coroutine while the UI waits for it.
package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Ignores project and title and shows no modal progress dialog, unlike the platform's version,
 * which shows one while it waits.
 */
fun <T> runWithModalProgressBlocking(project: Project?, title: String, action: suspend CoroutineScope.() -> T): T =
  runBlocking(Dispatchers.Default, action)

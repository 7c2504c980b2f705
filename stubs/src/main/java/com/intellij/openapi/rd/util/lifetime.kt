// Stand-in for the host platform's rd helpers: a project's lifetime, and coroutines bound to a lifetime.
package com.intellij.openapi.rd.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A lifetime that ends when the project is disposed. */
val Project.lifetime: Lifetime
  get() {
    val definition = LifetimeDefinition()
    Disposer.register(this, Disposable { definition.terminate() })
    return definition
  }

/** Runs [action] in the background while this lifetime lives. */
fun Lifetime.launchNonUrgentBackground(action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Default, block = action)

/** Runs [action] on the event dispatch thread as a child of this scope. */
fun CoroutineScope.launchChildOnUi(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.EDT, block = action)

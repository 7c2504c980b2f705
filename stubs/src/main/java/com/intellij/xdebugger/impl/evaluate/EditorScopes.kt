// Stand-in for the host platform's editor coroutine scopes: work that ends when the editor is released.
@file:JvmName("EditorScopesKt")

package com.intellij.xdebugger.impl.evaluate

import com.intellij.openapi.editor.Editor
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** A scope of its own for work on the editor, named [name]. */
fun Editor.childCoroutineScope(name: String): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName(name))

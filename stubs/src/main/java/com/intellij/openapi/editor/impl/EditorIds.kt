// Stand-in for the host platform's editor ids: an editor's id that crosses the RPC, and the editor it names.
@file:JvmName("EditorIdsKt")

package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

data class EditorId(val value: Int)

private val ids = Collections.synchronizedMap(WeakHashMap<Editor, EditorId>())
private val lastId = AtomicInteger()

fun Editor.editorId(): EditorId = ids.computeIfAbsent(this) { EditorId(lastId.incrementAndGet()) }

/** The editor of this id while it is open, or null. */
fun EditorId.findEditorOrNull(): Editor? = EditorFactory.getInstance().allEditors.firstOrNull { ids[it] == this }

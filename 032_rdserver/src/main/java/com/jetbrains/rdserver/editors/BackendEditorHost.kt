package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import java.util.WeakHashMap

/** The editors that a client is shown, each under an id of its own that the client's models name it by. */
class BackendEditorHost {
  /**
   * Weak keys: an editor that nothing else holds drops out, and its id is not handed out again
   * because nextId only grows.
   */
  private val ids = WeakHashMap<Editor, Int>()
  /**
   * Guarded by the same lock as ids; the first editor gets 1.
   */
  private var nextId = 1

  /** The editor's id, given on first use. */
  fun bindEditor(editor: Editor): Int = synchronized(ids) { ids.getOrPut(editor) { nextId++ } }

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()
  }
}

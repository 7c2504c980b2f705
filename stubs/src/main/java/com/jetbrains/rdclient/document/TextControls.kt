// Stand-in for the frontend client library's editor bindings: the backend's text control that an editor shows, its
// model and the synchronizer that keeps the two in step. The stand-in keeps them in the editor's user data.
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** Keeps an editor in step with its backend text control while [textControlLifetime] lives. */
class EditorSynchronizer(val textControlLifetime: Lifetime?) {
  /** The id of the text control it keeps the editor in step with, once bound. */
  var textControlId: TextControlId? = null
}

private val TEXT_CONTROL_ID = Key.create<TextControlId>("rdclient.textControlId")
private val TEXT_CONTROL_MODEL = Key.create<TextControlModel>("rdclient.textControlModel")
private val SYNCHRONIZER = Key.create<EditorSynchronizer>("rdclient.editorSynchronizer")

/** The id of the backend text control this editor shows. */
var Editor.textControlId: TextControlId?
  get() = getUserData(TEXT_CONTROL_ID)
  set(value) = putUserData(TEXT_CONTROL_ID, value)

var Editor.editorSynchronizer: EditorSynchronizer?
  get() = getUserData(SYNCHRONIZER)
  set(value) = putUserData(SYNCHRONIZER, value)

var Editor.textControlModel: TextControlModel?
  get() = getUserData(TEXT_CONTROL_MODEL)
  set(value) = putUserData(TEXT_CONTROL_MODEL, value)

/*
 * Declares a shared key for attaching a notebook file editor model.
 */
package com.intellij.cwm.plugin.notebooks

import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.NotebookFileEditorModel

internal val modelKey: Key<NotebookFileEditorModel> = Key<NotebookFileEditorModel>("")

package com.jetbrains.rdserver.ui.popup.util

import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.actions.ActionTimestamp

import java.awt.event.InputEvent

class BackendEditorContext {
    companion object {
        val editorLastEventKey = Key.create<InputEvent>("")
        // Set to a five-element array when the companion is first loaded
        @JvmStatic
        public var timestamps: Array<ActionTimestamp<*>?>? = null

        init {
            if (timestamps == null) {
                timestamps = arrayOfNulls<ActionTimestamp<*>>(5)
            }
        }
    }
}

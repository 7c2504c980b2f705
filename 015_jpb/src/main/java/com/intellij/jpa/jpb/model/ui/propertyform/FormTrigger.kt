package com.intellij.jpa.jpb.model.ui.propertyform

/** The commit of a form: the fields bound to it write their edits to the bean when it fires. */
class FormTrigger {
    private val listeners = mutableListOf<() -> Unit>()

    fun addCommitListener(listener: () -> Unit) {
        listeners += listener
    }

    /**
     * Copied, so a listener may register others while the commit runs.
     */
    fun commit() = listeners.toList().forEach { it() }
}

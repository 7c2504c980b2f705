package com.intellij.jpa.jpb.model.ui.structure

import com.intellij.openapi.vfs.newvfs.events.VFileEvent
import com.intellij.util.messages.Topic

/** Asks the structure panes to rebuild; the events are the file changes that caused it, if any. */
interface StructureViewUpdateTrigger {
    /**
     * The empty default lets callers without file events still ask for a rebuild.
     */
    fun update(events: List<VFileEvent> = emptyList())

    companion object {
        @JvmField
        val TOPIC: Topic<StructureViewUpdateTrigger> = Topic.create("JPA structure view update", StructureViewUpdateTrigger::class.java)
    }
}

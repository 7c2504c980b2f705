/*
 * Appends every event reported through the synchronizer listener to a Swing list model, so the
 * list keeps send order.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import javax.swing.DefaultListModel

class LuxInspectorEventListener(
    private val eventModel: DefaultListModel<LxEvent>
) : LuxEventSynchronizer.LuxEventListener {
    override fun eventSent(event: LxEvent) {
        eventModel.addElement(event)
    }
}

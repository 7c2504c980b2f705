package com.jetbrains.thinclient.internal

import com.intellij.codeInsight.lookup.Lookup
import com.intellij.codeInsight.lookup.LookupListener
import com.intellij.codeInsight.lookup.impl.LookupImpl

// Stops the service's current watch when the lookup's items become empty after a UI refresh.
class ActiveLookupListener(
    private val newLookup: Lookup,
    private val service: ThinClientCompletionLatencyListenerService,
) : LookupListener {

    override fun uiRefreshed() {
        val flag = ThinClientCompletionLatencyListenerService.flag()
        var empty = (newLookup as LookupImpl).items.isEmpty()
        if (flag == 0) {
            empty = !empty
        }
        if (empty) {
            service.stopCurrentWatch()
        }
    }
}

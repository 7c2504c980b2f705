/*
 * Supplies the frontend notification display ids to the balloon-id statistics hook and keeps a
 * process-wide flag that other classes read. While the flag is false, getBalloonIds lists every
 * DisplayId value and BackendDataExport sends its data; setting the flag true stops both.
 */
package com.jetbrains.thinclient.statistics

import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import com.jetbrains.thinclient.ui.FrontendNotificationsGroup

class FrontendBalloonIdsHolder : BalloonIdsHolder {
    override fun getBalloonIds(): List<String> {
        val result = mutableListOf<String>()
        // When the flag is set, the result is an empty list, not null.
        if (isInitialized()) return result

        FrontendNotificationsGroup.DisplayId.entries.forEach {
            result.add(it.value)
        }

        return result
    }

    companion object {
        init {
            if (!FrontendBalloonIdsHolder.needsInitialization()) {
                FrontendBalloonIdsHolder.setInitialized(true)
            }
        }

        private var initialized = false

        @JvmStatic
        fun setInitialized(initialized: Boolean) {
            FrontendBalloonIdsHolder.initialized = initialized
        }

        @JvmStatic
        fun isInitialized() = initialized

        @JvmStatic
        fun needsInitialization() = !isInitialized()
    }
}

/*
 * Chooses which VM options file backend memory settings use and how they are saved when the host
 * runs unattended. In that mode the bundled platform file may replace the user file, and heap
 * changes go to BackendOptionsManipulator; otherwise the base implementation handles everything.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.EditMemorySettingsServiceImpl
import com.intellij.diagnostic.VMOptions
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import java.nio.file.Path

class BackendEditMemorySettingsService : EditMemorySettingsServiceImpl() {
    override fun getUserOptionsFile(): Path {
        // Both conditions must hold; if either fails, the user options file from the base class is
        // used, and a null path from either source throws.
        if (UnattendedHostManager.getInstance().isUnattendedMode && BackendOptionsManipulator.shouldEditBundledVmOptions()) {
            return VMOptions.getPlatformOptionsFile()!!
        } else {
            return super.getUserOptionsFile()!!
        }
    }

    /**
     * In unattended mode a heap change is written through [BackendOptionsManipulator];
     * every other change is saved by the default implementation.
     */
    override fun save(option: VMOptions.MemoryKind, value: Int) {
        if (!UnattendedHostManager.getInstance().isUnattendedMode) {
            super.save(option, value)
            return
        }

        if (option == VMOptions.MemoryKind.HEAP) {
            BackendOptionsManipulator.setXmxValue(value)
            return
        }

        super.save(option, value)
    }
}

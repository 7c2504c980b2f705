package com.jetbrains.rdserver.unattendedHost.settings.shared

import com.jetbrains.rdserver.unattendedHost.ide.BackendSplitIdeLifecycleUiCustomization
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import java.nio.file.Path

/** The folder whose settings several backends share: the system property unattendedHost.sharedConfigDir, if set. */
internal fun getSharedConfigDir(): Path? = System.getProperty("unattendedHost.sharedConfigDir")?.let(Path::of)

/**
 * Without the rename, this getter would compile to getSharedConfigDir() and clash with the
 * function above. The property is read anew on each access.
 */
@get:JvmName("sharedConfigDirValue")
internal val sharedConfigDir: Path? get() = getSharedConfigDir()

/** Whether the IDE's file system reports the folder's changes (unattendedHost.sharedConfigDir.vfsWatcher), not a watcher of its own. */
internal fun useVfsWatcher(): Boolean = java.lang.Boolean.getBoolean("unattendedHost.sharedConfigDir.vfsWatcher")

/** The obfuscator's state array of the port forwarding rows, which the shared config folder depends on. */
internal fun getPortDatas(): Array<ForwardedPortUiData?>? = BackendSplitIdeLifecycleUiCustomization.myPortForwardingDatas

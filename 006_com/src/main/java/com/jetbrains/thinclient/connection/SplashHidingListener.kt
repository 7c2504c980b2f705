/*
 * Progress-window listener that hides the startup splash screen as soon as a progress window is
 * created.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.progress.util.ProgressWindow
import com.intellij.platform.ide.bootstrap.hideSplash

class SplashHidingListener: ProgressWindow.Listener {
    override fun progressWindowCreated(pw: ProgressWindow) {
        hideSplash()
    }
}

/*
 * Waits two seconds, fetches the tab's logs, then hands them to a log setter run on the UI under
 * the given lifetime.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.ide.model.uiautomation.BeTextControlWithLanguage
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class OutputGatewayTabGetControlClosure1x1x1(
    private val tab: OutputGatewayTab,
    private val lifetime: Lifetime,
    private val control: BeTextControlWithLanguage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000)

        val logs = tab.getLogs()
        val job = lifetime.launchOnUi(OutputGatewayTabLogSetter(control, logs))
        // Joining keeps this coroutine suspended until the UI write has completed.
        job.join()
    }
}

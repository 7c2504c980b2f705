/*
 * Suspend lambda that replaces the text control's whole contents with the captured log string; it
 * ignores its coroutine scope argument.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.jetbrains.ide.model.uiautomation.BeTextControlWithLanguage
import kotlinx.coroutines.CoroutineScope

internal class OutputGatewayTabLogSetter(
    private val control: BeTextControlWithLanguage,
    private val logs: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        control.textControl.text.set(logs)
    }
}

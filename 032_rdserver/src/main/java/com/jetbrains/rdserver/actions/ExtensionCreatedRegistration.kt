/*
 * Suspending task that, when invoked, asks the registration host to send its action registry over
 * the stored actions model.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionsModel
import kotlinx.coroutines.CoroutineScope

internal class ExtensionCreatedRegistration(
    private val host: BackendActionsRegistrationHost,
    private val model: AsyncActionsModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.sendActionRegistry(model)
    }
}

/*
 * Invoking this object finishes project session setup by notifying the listener, then marking the
 * solution as loaded.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

class ProjectSessionInitializer(
    private val listener: RemoteClientSessionListener,
    private val definition: LifetimeDefinition,
    private val projectSession: RemoteProjectSessionImpl,
    private val solution: Solution,
) {
    operator fun invoke() {
        listener.projectSessionInitialized(definition, projectSession)
        // This runs after the listener call, so the flag becomes true only once that call returns
        // normally.
        solution.isLoaded.set(true)
    }
}

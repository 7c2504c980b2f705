package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingWaitTreeModelReadyClosure2 : suspend (CoroutineScope) -> Unit {
    // Does nothing; completing this block only signals that the tree model is ready.
    override suspend fun invoke(scope: CoroutineScope) {
    }
}

package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class CompositeIdWrapperGroupFlatList(private val outer: CompositeIdWrapperGroup, val session: SuspendingUpdateSession) {

	// Loads the children of every nested action group concurrently and joins them into one list.
	suspend fun CoroutineScope.load(): List<AnAction> {
		val groupChildren = outer.actions.filterIsInstance<ActionGroup>().map {
			async { session.childrenSuspend(it) }
		}
		return groupChildren.awaitAll().flatten()
	}
}

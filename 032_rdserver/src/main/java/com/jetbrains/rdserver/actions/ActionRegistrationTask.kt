/*
 * Packages one registration step as a suspending function of a coroutine scope: invoking it fires
 * the given action models on registerActions, then sets promotedActions to the given list.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.PromotedAction
import kotlinx.coroutines.CoroutineScope

internal class ActionRegistrationTask(
    private val actionsModel: AsyncActionsModel,
    private val models: List<ActionRegistrationModel>,
    private val promotedActions: List<PromotedAction>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        actionsModel.registerActions.fire(models)
        actionsModel.promotedActions.set(promotedActions)
    }
}

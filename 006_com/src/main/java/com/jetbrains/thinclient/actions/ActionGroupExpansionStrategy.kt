/*
 * Decides whether an action group, directly or through any nested group, contains a backend
 * action, and answers false until afterActionRegistration has been called. Results are remembered
 * in two concurrent sets, one for delegating groups and one for non-delegating groups.
 * LiveActionGroup instances are never cached because their children can change. The two
 * isDelegating overloads call each other to walk the group tree depth-first.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ui.bindable.views.utils.LiveActionGroup
import com.jetbrains.rdclient.actions.base.BackendActionTrait
import java.util.concurrent.ConcurrentHashMap

class ActionGroupExpansionStrategy {
    /**
     * Volatile, so a flag set on one thread is seen by isDelegating on other threads.
     */
    @Volatile
    private var hasDelegatingActions = false

    private val localGroupCache: ConcurrentHashMap.KeySetView<ActionGroup, Boolean> = ConcurrentHashMap.newKeySet();
    private val delegatingGroupCache: ConcurrentHashMap.KeySetView<ActionGroup, Boolean> = ConcurrentHashMap.newKeySet();

    /**
     * Clears only the negative cache, because newly registered actions can make a non-delegating
     * group delegating; positive entries are kept.
     */
    fun afterActionRegistration() {
        hasDelegatingActions = true
        localGroupCache.clear()
    }

    fun isDelegating(group: ActionGroup): Boolean {
        if (!hasDelegatingActions) {
            return false
        }
        if (group is BackendActionTrait) {
            return true
        }
        if (delegatingGroupCache.contains(group)) {
            return true
        }
        if (localGroupCache.contains(group)) {
            return false
        }

        // The first delegating child ends the scan; the group is answered true without looking at
        // the remaining children.
        for (action in group.getChildren(null)) {
            if (isDelegating(action!!)) {
                // Live groups may change their children, so their status is not cached
                if (!canChangeDelegationStatus(group)) {
                    delegatingGroupCache.add(group)
                }
                return true
            }
        }

        // Reached only when no child delegates.
        if (!canChangeDelegationStatus(group)) {
            localGroupCache.add(group)
        }
        return false
    }

    private fun canChangeDelegationStatus(group: ActionGroup): Boolean {
        return group is LiveActionGroup
    }

    private fun isDelegating(action: AnAction): Boolean {
        return if (action is BackendActionTrait) {
            true
        } else if (action !is ActionGroup) {
            false
        } else isDelegating(action as ActionGroup)
    }
}

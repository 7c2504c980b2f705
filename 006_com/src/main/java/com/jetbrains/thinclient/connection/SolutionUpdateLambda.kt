/*
 * Suspend lambda bound to one map entry: invoking it ignores the given scope and passes the
 * entry's key and solution to runner.updateSolution.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution

import kotlinx.coroutines.CoroutineScope

internal class SolutionUpdateLambda(
    private val runner: ConnectionRunner,
    private val entry: Map.Entry<Int, Solution>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runner.updateSolution(entry.key, entry.value)
    }
}

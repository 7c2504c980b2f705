/*
 * Fixes a timeout and poll interval, both in milliseconds, and passes them to the polling service
 * on each poll.
 */
package com.jetbrains.rd.platform.codeWithMe.session

private class PollingTask(
    private val pollingService: PollingService,
    private val timeoutMs: Long,
    private val pollIntervalMs: Long,
) {
    suspend fun poll() {
        pollingService.poll(timeoutMs, pollIntervalMs)
    }
}

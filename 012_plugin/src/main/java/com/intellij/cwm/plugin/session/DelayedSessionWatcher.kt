/*
 * Waits out a session's idle timeout, then closes the session if the project has no users. The
 * close is handed to SessionLifecycle.scheduleClose along with a callback that closes the
 * lifetimes through SessionLifecycle.closeLifetimes. watch is a suspend function, so it must run
 * inside a coroutine.
 */
package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.common.users.UserManager
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DelayedSessionWatcher(
    private val session: SessionLifecycle,
    private val outerLifetime: LifetimeDefinition,
    private val nestedDefinition: LifetimeDefinition,
    private val sequentialLifetimes: SequentialLifetimes,
) {

    /** Ждёт заданное число минут и, если пользователей нет, планирует закрытие */
    suspend fun watch() {
        // The timeout is converted from minutes, so 5 becomes a 5-minute suspension. Cancelling
        // the coroutine here ends watch before users are checked.
        delay(session.timeoutMinutes().toDuration(DurationUnit.MINUTES))

        // Users are read only after the wait, so anyone who joined during the timeout keeps the
        // session open.
        val users = UserManager.getInstance(session.project()).users

        if (users.isEmpty()) {
            SessionLifecycle.scheduleClose(
                session,
                outerLifetime,
                nestedDefinition
            ) {
                // The lambda is only passed to scheduleClose, not run here, so the lifetimes close
                // only if scheduleClose invokes it.
                closeSequence(
                    sequentialLifetimes,
                    session,
                    nestedDefinition
                )
            }
        }
    }

    /** Используем SessionLifecycle для закрытия LifetimeDefinition */
    private fun closeSequence(
        lifetimes: SequentialLifetimes,
        session: SessionLifecycle,
        nested: LifetimeDefinition,
    ) = SessionLifecycle.closeLifetimes(lifetimes, session, nested)
}

package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.Lifetime

import java.time.Instant
import java.time.temporal.ChronoUnit

class IdleTracker(lifetime: Lifetime)
{
    private var lastActivity: Instant? = null

    init
    {
        lifetime.onTermination {
            refreshLastActivity()
        }
    }

    // true while the lifetime is alive and for less than five minutes after it terminated
    fun isTimedOut(): Boolean
    {
        return lastActivity?.let {
            ChronoUnit.MINUTES.between(it, Instant.now()) < 5
        } ?: true
    }

    private fun refreshLastActivity()
    {
        lastActivity = Instant.now()
    }
}

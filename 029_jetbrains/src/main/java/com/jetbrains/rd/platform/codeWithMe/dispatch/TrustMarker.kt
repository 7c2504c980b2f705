/*
 * Singleton SessionResult with an empty string form and a fixed hash code; equals accepts any
 * TrustMarker.
 */
package com.jetbrains.rd.platform.codeWithMe.dispatch

object TrustMarker : SessionResult {
    override fun toString(): String = ""

    override fun hashCode(): Int = 983931371

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrustMarker) return false
        return true
    }
}

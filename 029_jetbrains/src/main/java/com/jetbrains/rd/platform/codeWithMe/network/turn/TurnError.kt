/*
 * Declares a TURN failure type with an optional message and cause; it extends Error, so catching
 * only Exception will not catch it.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn

class TurnError(message: String?, cause: Throwable? = null) : Error(message, cause)

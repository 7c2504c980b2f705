/*
 * Holds the single-letter strings that the process handler matches output against, and the key
 * code it writes back.
 */
@file:JvmName("QsKillableProcessHandlerKt")

package com.intellij.quarkus.run.application

internal val QS_TERMINAL_COMMANDS: List<String> = listOf(
    "r",
    "o",
    "x",
    "w",
    "d",
    "s",
    "e",
    "i",
    "l",
    "j",
    "h",
    "q"
)
const val ENTER_KEY_CODE: Int = 13

// Stand-in for the host platform's Kotlin helpers of WriteCommandAction.
package com.intellij.openapi.command

import com.intellij.openapi.util.ThrowableComputable

/** Runs [action] as the write command the builder describes and returns its result. */
suspend fun <T> WriteCommandAction.Builder.execute(action: () -> T): T =
  compute(ThrowableComputable<T, RuntimeException> { action() })

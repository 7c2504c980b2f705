// Stand-in for the host platform's Kotlin read and write action helpers.
@file:JvmName("ActionsKt")

package com.intellij.openapi.application

import com.intellij.openapi.util.Computable

inline fun <T> runWriteAction(crossinline runnable: () -> T): T =
  ApplicationManager.getApplication().runWriteAction(Computable { runnable() })

inline fun <T> runReadAction(crossinline runnable: () -> T): T =
  ApplicationManager.getApplication().runReadAction(Computable { runnable() })

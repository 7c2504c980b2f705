// Stand-in for the host platform's forEachConcurrent: runs the action for all items at once and waits for all.
@file:JvmName("ForEachConcurrentKt")

package com.intellij.platform.util.coroutines

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun <T> Collection<T>.forEachConcurrent(action: suspend (T) -> Unit) {
  coroutineScope {
    for (item in this@forEachConcurrent) launch { action(item) }
  }
}

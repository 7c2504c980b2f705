/*
 * Waits for plugin initialization to finish, then hands the resulting plugin set to a Java
 * consumer.
 */
package com.intellij.ide.coroutine

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.plugins.PluginSet
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope

internal class PluginSetConsumerInvoker(private val consumer: Consumer<PluginSet>) {

  private suspend fun createAndInvoke() {
    // Suspends rather than blocks while plugins are still loading.
    consumer.accept(PluginManagerCore.initPluginFuture.await())
  }

  suspend fun invokeSuspend(scope: CoroutineScope) {
    createAndInvoke()
  }
}

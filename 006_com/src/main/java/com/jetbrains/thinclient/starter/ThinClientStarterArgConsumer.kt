/*
 * Extension contract letting registered implementations receive a named thin-client starter
 * argument, optionally with a coroutine scope for asynchronous work.
 */
package com.jetbrains.thinclient.starter

import com.intellij.openapi.extensions.ExtensionPointName
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
@ApiStatus.Internal
interface ThinClientStarterArgConsumer {
  val argName: String

  /**
   * The scope may be null, so implementations must handle that case.
   */
  fun consume(arg: String, asyncCoroutineScope: CoroutineScope?)

  companion object {
    val EP: ExtensionPointName<ThinClientStarterArgConsumer> =
      ExtensionPointName.create(("").intern())
  }
}

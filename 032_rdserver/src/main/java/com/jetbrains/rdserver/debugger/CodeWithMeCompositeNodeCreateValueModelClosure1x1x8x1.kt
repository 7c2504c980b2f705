/*
 * Relays inline-debugger positions from the platform callback to the protocol model by converting
 * each reported source position for the application session and passing it to the model's computed
 * start.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.util.application
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.frame.XInlineDebuggerDataCallback
import com.jetbrains.codeWithMe.model.CWMInlineDebuggerDataCallback

class CodeWithMeCompositeNodeCreateValueModelClosure1x1x8x1 internal constructor(private val session: ClientProjectSession,
                                                                               private val callbackModel: CWMInlineDebuggerDataCallback) : XInlineDebuggerDataCallback() {

  override fun computed(position: XSourcePosition?) {
    // invokeLater defers the conversion and model call to the event dispatch thread, so computed
    // returns at once.
    application.invokeLater {
      // A null position, or one that toModel cannot map, is dropped and the model is not notified.
      if (position == null) return@invokeLater

      (position.toModel(session.appSession) ?: return@invokeLater
      ).let { callbackModel.computed.start(it) }
    }
  }
}

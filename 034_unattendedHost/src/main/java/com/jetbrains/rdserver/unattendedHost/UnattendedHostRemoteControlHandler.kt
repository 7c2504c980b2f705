package com.jetbrains.rdserver.unattendedHost

import com.jetbrains.codeWithMe.model.CodeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch

/** The unattended host's remote control: its controller tells it over the protocol to exit or restart after a delay. */
class UnattendedHostRemoteControlHandler(private val lifetime: Lifetime) {
  /** Creates the control model on [protocol] and exits or restarts, after the delay given, on its signals. */
  fun createControlModelOnProtocol(protocol: IProtocol): CodeWithMeUnattendedHostControlModel {
    val model = protocol.codeWithMeUnattendedHostControlModel
    // Each signal launches in the handler's lifetime, so ending it cancels a pending delayed exit
    // or restart; advise returns at once.
    model.backendShouldShutdown.advise(lifetime) { delayMillis ->
      lifetime.launch { UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure1x1(delayMillis)(this) }
    }
    model.backendShouldRestart.advise(lifetime) { delayMillis ->
      lifetime.launch { UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure2x1(delayMillis)(this) }
    }
    return model
  }
}

package com.jetbrains.rdserver.jba

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope

/** The account service when no controller client is connected: there is no account to tell of. */
internal object NoControllerServiceImplDelegate : JbaAccountInfoBridge

/** A client's account-info model on the protocol. */
@Service
internal class BackendJbaInfoModelHost(private val session: ClientAppSession) {
  /**
   * Created on first use, on the protocol's lifetime, so the model lives exactly as long as the
   * client's protocol.
   */
  val model: JbaInfoModel by lazy { JbaInfoModel.create(session.protocol.lifetime, session.protocol) }

  companion object {
    /**
     * One model host per client application session.
     */
    fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service()
  }
}

/** The account service of a controller client: what its account-info model tells, while [scope] runs. */
internal class BackendJbaInfoServiceDelegateImpl(private val scope: CoroutineScope, private val host: BackendJbaInfoModelHost) :
  JbaAccountInfoBridge

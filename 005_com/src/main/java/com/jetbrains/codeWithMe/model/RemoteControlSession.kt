package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The remote-control session of an unattended host, which CodeWithMeUnattendedHostControlModel.session holds. */
class RemoteControlSession {
  /** How the client renders text: what the host draws text with. */
  val textRenderingProperties: IProperty<RemoteTextRenderingProperties?> = Property(null)

  /** Font metrics that the host lacked and the client measured afterwards. */
  val additionalFontMetrics = RdSignal<List<FontMetrics>>()

  /** The client's graphics devices changed. */
  val updateGraphicsDevices = RdSignal<List<RemoteGraphicsDeviceModel>>()

  /** The controlling client removes this user from the session. */
  val kickUser = RdSignal<RdUserId>()

  /**
   * The companion is the type's IMarshaller, so the type name can be passed where its marshaller
   * is expected.
   */
  companion object : IMarshaller<RemoteControlSession>
}

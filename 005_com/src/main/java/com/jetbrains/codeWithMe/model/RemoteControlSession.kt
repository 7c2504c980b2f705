package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IMarshaller

/** The remote-control session of an unattended host, which CodeWithMeUnattendedHostControlModel.session holds. */
class RemoteControlSession {
  companion object : IMarshaller<RemoteControlSession>
}

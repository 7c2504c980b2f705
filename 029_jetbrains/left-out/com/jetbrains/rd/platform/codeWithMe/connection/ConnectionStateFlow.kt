package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.property.LockedProperty
import com.jetbrains.rd.platform.codeWithMe.property.SessionMode
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
suspend fun LockedProperty<ClientConnectionState?, SessionMode>.collectConnectionState(
  clientConnectionState: ClientConnectionState,
) {
  asFlow()
    .collect(ConnectionStateCollector(clientConnectionState))
}

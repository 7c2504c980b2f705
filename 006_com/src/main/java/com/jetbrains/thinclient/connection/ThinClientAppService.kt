/*
 * Registers an application-level IntelliJ service that exposes one signal carrying no payload.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.Service
import com.jetbrains.rd.util.reactive.Signal

@Service(Service.Level.APP)
public class ThinClientAppService {

    public companion object {}

	/**
	 * Created once with the service, so all callers share this signal.
	 */
	public val signal: Signal<Unit> = Signal()

}

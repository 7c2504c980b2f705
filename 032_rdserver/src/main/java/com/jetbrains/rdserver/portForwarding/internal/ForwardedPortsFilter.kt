/*
 * Selects forwarded ports from a list by direction and by port number. Global and per-client
 * direct configurations count as direct, and only per-client reversed configurations count as
 * reversed. Each public entry point dispatches on PortDirectionType to a private filter that
 * matches either targetPortNumber or counterpartPortNumber. The backend and frontend helpers join
 * one direct and one reversed result. Every function builds a new list with filter, keeps the
 * input order and does not modify the input.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

internal object ForwardedPortsFilter {
    private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

    /**
     * The when has no else branch, so it compiles only while DIRECT and REVERSED cover every
     * PortDirectionType value. A new direction has to be handled here and in the two number-based
     * dispatchers below.
     */
    fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
        return when (direction) {
            PortDirectionType.DIRECT ->  filterDirectForwardedPorts()
            PortDirectionType.REVERSED -> filterReverseForwardedPorts()
        }
    }

    /**
     * Global ports are returned together with per-client direct ones. A caller cannot tell them
     * apart from this result alone.
     */
    fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
        return filter { p -> p.configuration.isGlobalForwardedPort() || p.configuration.isPerClientDirectForwardedPort() }
    }

    fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
        return filter { p -> p.configuration.isPerClientReversedForwardedPort() }
    }

    /**
     * Only targetPortNumber is compared, and the counterpart is ignored. For example, DIRECT with
     * 8080 keeps global and per-client direct ports whose target is 8080, whatever their
     * counterpart is.
     */
    fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(portDirectionType: PortDirectionType, targetPortNumber: Int): List<ForwardedPort> {
        return when (portDirectionType) {
            PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
            PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
        }
    }

    /**
     * This mirrors the target-based dispatcher but compares counterpartPortNumber instead. An
     * empty input, or no match, gives an empty list.
     */
    fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(portDirectionType: PortDirectionType, counterpartPortNumber: Int): List<ForwardedPort> {
        return when (portDirectionType) {
            PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
            PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
        }
    }

    // Ports whose backend side listens on the given number: direct ones by target, reversed ones by counterpart
    fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> = filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)

    // Ports whose frontend side listens on the given number: direct ones by counterpart, reversed ones by target
    fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> = filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)

    /**
     * The private filters restate the direction tests from the two public direction filters
     * instead of calling them. If the rule for what counts as direct or reversed changes, it has
     * to change in both places.
     */
    private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
        return filter { p ->  ((p.configuration.isGlobalForwardedPort() || p.configuration.isPerClientDirectForwardedPort()) && p.targetPortNumber == targetPortNumber)  }
    }

    private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
        return filter { p -> (p.configuration.isGlobalForwardedPort() || p.configuration.isPerClientDirectForwardedPort()) && p.counterpartPortNumber == counterpartPortNumber }
    }

    private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
        return filter { p -> p.configuration.isPerClientReversedForwardedPort() && p.targetPortNumber == targetPortNumber }
    }

    /**
     * The backend helper uses this reversed filter. Its result is simply appended after the direct
     * matches, so the concatenation removes no duplicates.
     */
    private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
        return filter { p -> p.configuration.isPerClientReversedForwardedPort() && p.counterpartPortNumber == counterpartPortNumber }
    }

    // The same filters for callers that pass the ports as the first argument.
    @JvmName("filterForwardedPortsByTargetPortNumberOf")
    fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, portDirectionType: PortDirectionType, targetPortNumber: Int) =
        ports.filterForwardedPortsByTargetPortNumber(portDirectionType, targetPortNumber)

    /**
     * The extension and this wrapper would have the same JVM signature, because the receiver
     * becomes the first parameter. The JvmName gives the wrapper a distinct name and avoids the
     * clash.
     */
    @JvmName("filterForwardedPortsByCounterpartPortNumberOf")
    fun filterForwardedPortsByCounterpartPortNumber(ports: List<ForwardedPort>, portDirectionType: PortDirectionType, counterpartPortNumber: Int) =
        ports.filterForwardedPortsByCounterpartPortNumber(portDirectionType, counterpartPortNumber)

    /**
     * The suffixed JvmName avoids the same signature clash with the backend extension function.
     */
    @JvmName("filterBackendForwardedPortsOf")
    fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int) = ports.filterBackendForwardedPorts(portNumber)

    /**
     * The suffixed JvmName avoids the same signature clash with the frontend extension function.
     */
    @JvmName("filterFrontendForwardedPortsOf")
    fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int) = ports.filterFrontendForwardedPorts(portNumber)
}

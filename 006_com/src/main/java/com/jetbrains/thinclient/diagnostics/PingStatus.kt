/*
 * Maps each ping status variant to the metrics level of the same name.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus

fun PingStatus.Companion.Status.toMetricStatus() : MetricsStatus {
    // Without an else branch, adding a Status variant stops compilation here until it is mapped.
    return when(this) {
        is PingStatus.Companion.Status.Normal -> MetricsStatus.NORMAL
        is PingStatus.Companion.Status.Warning -> MetricsStatus.WARNING
        is PingStatus.Companion.Status.Danger -> MetricsStatus.DANGER
    }
}

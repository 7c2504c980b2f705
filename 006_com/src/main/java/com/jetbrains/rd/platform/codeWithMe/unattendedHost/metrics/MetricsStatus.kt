package com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics

/** How a metric of the unattended host's connection stands. */
enum class MetricsStatus { NORMAL, WARNING, DANGER }

/*
 * Proxy status for a running proxy, holding its coroutine Job.
 */
package com.intellij.kubernetes.api

import kotlinx.coroutines.Job

data class ProxyRunning(val job: Job) : ProxyStatus()

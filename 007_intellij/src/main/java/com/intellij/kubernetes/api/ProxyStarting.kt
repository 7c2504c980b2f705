/*
 * Proxy status for a proxy still starting, holding a coroutine Job.
 */
package com.intellij.kubernetes.api

import kotlinx.coroutines.Job

data class ProxyStarting(val job: Job) : ProxyStatus()

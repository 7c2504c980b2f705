/*
 * Single stateless status for a stopped proxy, carrying no Job.
 */
package com.intellij.kubernetes.api

data object ProxyStopped : ProxyStatus()

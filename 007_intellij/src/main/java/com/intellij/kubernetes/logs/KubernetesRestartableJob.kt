/*
 * Contract for a job that can be started, restarted and stopped.
 */
package com.intellij.kubernetes.logs

internal interface KubernetesRestartableJob {
  fun start()

  fun restart()

  fun stop()
}

package com.intellij.clouds.docker.gateway.utils

/**
 * The images of the short-lived helper containers: one that downloads backends onto the shared volume (it needs curl and
 * tar), and one that runs plain shell commands on that volume.
 */
enum class HelperImage(val tag: String) {
  /**
   * The tags carry versions, so the helpers' tools stay fixed.
   */
  BackendDownload("curlimages/curl:8.11.1"),
  ExecuteCommandOnVolume("busybox:1.37"),
}

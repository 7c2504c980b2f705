package com.intellij.clouds.kubernetes.db

import com.intellij.openapi.diagnostic.logger

/**
 * Logger shared by the port forwarding panel code in this file.
 */
private val LOG = logger<KubernetesPortForwardingPanel>()

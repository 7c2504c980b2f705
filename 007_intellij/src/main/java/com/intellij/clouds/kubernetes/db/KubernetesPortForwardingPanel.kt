package com.intellij.clouds.kubernetes.db

import com.intellij.openapi.diagnostic.logger

/**
 * Logger shared by the port forwarding panel code in this file.
 */
internal val LOG = logger<KubernetesPortForwardingPanel>()

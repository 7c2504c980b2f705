package com.intellij.kubernetes.api

/**
 * Thrown when a kubeconfig file does not declare `kind: Config`.
 */
internal class KubernetesIllegalKindException(kind: String?, kubeConfigUrl: String?) :
  IllegalArgumentException("Illegal kind '$kind', expected 'Config', kubeconfig file: $kubeConfigUrl")

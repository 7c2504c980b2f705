package com.intellij.kubernetes.api

/**
 * Thrown in case context with this exact name is defined in two different kubeconfig files
 */
internal class KubernetesConflictingContextsFoundException(val contextName: String,
                                                           val oldContextPath: String,
                                                           val newContextPath: String) :
  IllegalStateException("Context '$contextName' defined in kubeconfig files: $oldContextPath and $newContextPath")

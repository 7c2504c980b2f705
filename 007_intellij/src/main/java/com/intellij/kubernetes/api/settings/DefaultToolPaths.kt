package com.intellij.kubernetes.api.settings

/** The kubectl run when no path is set: the one the system finds on its PATH. */
fun getDefaultKubectlPath(): String = "kubectl"

/** The helm run when no path is set: the one the system finds on its PATH. */
fun getDefaultHelmPath(): String = "helm"

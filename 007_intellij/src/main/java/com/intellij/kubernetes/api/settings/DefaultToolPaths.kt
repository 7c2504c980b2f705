package com.intellij.kubernetes.api.settings

/** The kubectl run when no path is set: the one the system finds on its PATH. */
val defaultKubectlPath: String get() = "kubectl"

/** The helm run when no path is set: the one the system finds on its PATH. */
val defaultHelmPath: String get() = "helm"

package com.intellij.kubernetes.view.scratch

import com.intellij.ide.scratch.RootType
import com.intellij.kubernetes.i18n.KubernetesBundle

/**
 * The scratch root under which downloaded Kubernetes logs are kept.
 */
class KubernetesRootType : RootType("kubernetes", KubernetesBundle.message("KubernetesRootType.displayName"))

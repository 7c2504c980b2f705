/*
 * Combines a services-view contributor and Kubernetes navigation in one type.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceViewContributor

interface KubernetesNavigatableServiceViewContributor<T> : ServiceViewContributor<T>, KubernetesNavigatable

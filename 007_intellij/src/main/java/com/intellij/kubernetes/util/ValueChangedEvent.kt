/*
 * Event that carries the new list of Kubernetes objects as its payload.
 */
package com.intellij.kubernetes.util

import io.kubernetes.client.common.KubernetesObject

open class ValueChangedEvent<T : KubernetesObject>(val newValue: List<T>) : StateValueEvent

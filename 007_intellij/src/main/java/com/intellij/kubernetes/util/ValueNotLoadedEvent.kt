/*
 * A value change whose new list is always empty, built by passing emptyList() upward.
 */
package com.intellij.kubernetes.util

import io.kubernetes.client.common.KubernetesObject

class ValueNotLoadedEvent<T : KubernetesObject> : ValueChangedEvent<T>(emptyList())

package com.intellij.kubernetes.api

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.scan

internal val LOG = Logger.getInstance(KubernetesApiModel::class.java)

val KUBERNETES_API_MODEL = DataKey.create<KubernetesApiModel>("com.intellij.kubernetes.api.KubernetesApiModel")

val KubernetesApiModel.ready get() = isValid()

fun KubernetesApiModel.consoleLogger(): LogHandlerPublisher = LogHandlerPublisher(this)

/**
 * Zips each n-th with (n-1)-th item
 */
fun <T> Flow<T>.zipWithPrev(initialPrev: T): Flow<Pair<T, T>> {
  // The seed pair is dropped, so the first emitted pair is (initialPrev, first item); for items 1,
  // 2 with initialPrev 0 this yields (0,1), (1,2), and an empty flow yields nothing.
  return scan(initialPrev to initialPrev) { (_, b), c -> b to c }.drop(1)
}

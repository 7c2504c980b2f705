package com.intellij.reactivestreams.implementations.info

/**
 * How to move operators to a scheduler that may block: `<operatorToChangeContextName>(<contextsProviderClassName>.<blockingContextFactoryMethodName>())`,
 * for example `publishOn(Schedulers.boundedElastic())`.
 */
data class DefaultBlockingContextProvider(
  val operatorToChangeContextName: String,
  val contextsProviderClassName: String,
  val blockingContextFactoryMethodName: String,
)

package com.intellij.reactivestreams.rxjava

/**
 * RxJava operators that, like observeOn, emit to the operators after them on a scheduler of theirs.
 */
internal val observeOnLikeMethods: Set<String> = setOf(
  "observeOn", "delay", "debounce", "sample", "throttleFirst", "throttleLast", "throttleWithTimeout", "timeout",
)

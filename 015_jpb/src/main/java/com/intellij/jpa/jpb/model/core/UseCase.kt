package com.intellij.jpa.jpb.model.core

/** One piece of work that the user starts and that ends with a result. */
interface UseCase<T> {
    /**
     * May suspend, so it is called from a coroutine, e.g. one that switches to EDT.
     */
    suspend fun run(): T
}

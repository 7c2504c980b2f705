/*
 * A supplier whose get may throw the checked exception type E.
 */
package com.jetbrains.iteration;

interface ConnectionOptions<V, E extends Throwable> {

    V get() throws E;
}

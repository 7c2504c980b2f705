/*
 * Shared empty long array; its zero length means the constant cannot be altered.
 */
package com.jetbrains.iteration;

interface EmptyLongArray {

    long[] EMPTY = {};
}

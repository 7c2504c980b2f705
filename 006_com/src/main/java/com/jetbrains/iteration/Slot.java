/*
 * Holds one value, with operations to read, replace and release it.
 */
package com.jetbrains.iteration;

public interface Slot<Data> {
    Data getValue();
    void setValue(Data value);
    void release(Data value);
}

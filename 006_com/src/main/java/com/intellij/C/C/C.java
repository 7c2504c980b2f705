package com.intellij.C.C;

/** A licence as the licence pages hold it; its terms are read through members reached by hidden ids. */
public interface C {
}

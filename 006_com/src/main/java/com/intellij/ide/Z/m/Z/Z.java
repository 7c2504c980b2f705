package com.intellij.ide.Z.m.Z;

/** A change of a page state's value, as its subscribers get it. */
public class Z<T> {
}

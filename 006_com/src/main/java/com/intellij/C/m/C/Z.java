package com.intellij.C.m.C;

/** The unchecked failure that the iterators and the plug-in dialogs catch and pass on unchanged. */
public class Z extends RuntimeException {
}

package com.intellij.ide.Z.m.Z;

/** The state behind a page section; subscribers get its changes (through hidden ids). */
public class o {
}

package com.intellij.ide.Z.C;

/** The type of a notification spec; the three types are static values read through hidden ids. */
public class V {
}

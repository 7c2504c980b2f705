package com.intellij.ide.Z;

/** The answer of a licence dialog (see c); the answers are static values read through hidden ids. */
public class A {
}

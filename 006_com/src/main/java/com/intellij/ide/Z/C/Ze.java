package com.intellij.ide.Z.C;

/** The marker B leaves in a static field when it is created. */
public class Ze {
}

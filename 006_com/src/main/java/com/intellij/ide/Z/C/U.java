package com.intellij.ide.Z.C;

/** The defaults of an account item; read through a hidden id. */
public class U {
}

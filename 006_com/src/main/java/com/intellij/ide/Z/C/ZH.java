package com.intellij.ide.Z.C;

/** The settings an account page's context starts with; read through a hidden id. */
public interface ZH {
}

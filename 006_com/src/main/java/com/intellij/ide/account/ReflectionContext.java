package com.intellij.ide.account;

/** The context of a reflective accessor. */
public class ReflectionContext {
}

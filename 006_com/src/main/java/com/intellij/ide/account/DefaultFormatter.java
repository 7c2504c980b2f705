package com.intellij.ide.account;

/** The formatter a remote service's messages use unless another is given. */
public class DefaultFormatter {
}

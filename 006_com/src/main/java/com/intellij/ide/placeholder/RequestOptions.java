package com.intellij.ide.placeholder;

/** The options of a login request. */
public class RequestOptions {
}

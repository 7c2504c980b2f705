// Stand-in for the host platform's WriteAction.
package com.intellij.openapi.application;

public abstract class WriteAction<T> {
}

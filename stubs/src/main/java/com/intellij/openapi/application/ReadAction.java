// Stand-in for the host platform's ReadAction.
package com.intellij.openapi.application;

public final class ReadAction {
}

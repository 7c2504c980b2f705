// Stand-in for the host platform's IndexNotReadyException.
package com.intellij.openapi.project;

public class IndexNotReadyException extends RuntimeException {
}

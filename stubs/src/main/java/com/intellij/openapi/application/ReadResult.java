// Stand-in for the host platform's ReadResult.
package com.intellij.openapi.application;

public class ReadResult {
}

// Stand-in for the host platform's ProcessingContext.
package com.intellij.util;

public class ProcessingContext {
}

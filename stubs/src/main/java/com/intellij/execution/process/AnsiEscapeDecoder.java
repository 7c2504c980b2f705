// Stand-in for the host platform's AnsiEscapeDecoder.
package com.intellij.execution.process;

public class AnsiEscapeDecoder {
}

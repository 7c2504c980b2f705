// Stand-in for the host platform's DaemonCodeAnalyzer.
package com.intellij.codeInsight.daemon;

public class DaemonCodeAnalyzer {
}

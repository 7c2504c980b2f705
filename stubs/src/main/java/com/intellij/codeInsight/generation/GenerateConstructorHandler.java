// Stand-in for the host platform's GenerateConstructorHandler.
package com.intellij.codeInsight.generation;

public class GenerateConstructorHandler {
}

// Stand-in for the host platform's DumbModeBlockedFunctionality: what a user tried while indexes were being built.
package com.intellij.openapi.project;

public enum DumbModeBlockedFunctionality { GotoInjectionPoints, GotoBeanDeclarations, GotoDeclaration, Other }

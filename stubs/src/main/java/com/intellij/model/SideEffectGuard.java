// Stand-in for the host platform's SideEffectGuard.
package com.intellij.model;

public class SideEffectGuard {
}

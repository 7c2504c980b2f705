// Stand-in for the host platform's FakePsiElement.
package com.intellij.psi.impl;

public class FakePsiElement {
}

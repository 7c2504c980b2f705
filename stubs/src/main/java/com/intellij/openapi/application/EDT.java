// Stand-in for the host platform's EDT.
package com.intellij.openapi.application;

public class EDT {
}

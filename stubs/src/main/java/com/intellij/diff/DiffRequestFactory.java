// Stand-in for the host platform's DiffRequestFactory.
package com.intellij.diff;

public class DiffRequestFactory {
}

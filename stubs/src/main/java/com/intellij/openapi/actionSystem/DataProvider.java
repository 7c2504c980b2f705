// Stand-in for the host platform's DataProvider.
package com.intellij.openapi.actionSystem;

public interface DataProvider {
}

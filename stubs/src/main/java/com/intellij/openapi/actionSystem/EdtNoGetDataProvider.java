// Stand-in for the host platform's EdtNoGetDataProvider.
package com.intellij.openapi.actionSystem;

public interface EdtNoGetDataProvider {
}

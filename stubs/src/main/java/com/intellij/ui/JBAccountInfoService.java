// Stand-in for the host platform's JBAccountInfoService (called members only).
package com.intellij.ui;

public interface JBAccountInfoService {
}

// Stand-in for the host platform's PlatformDataKeys.
package com.intellij.openapi.actionSystem;

public class PlatformDataKeys extends PlatformCoreDataKeys {
}

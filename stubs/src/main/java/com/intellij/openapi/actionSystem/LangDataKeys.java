// Stand-in for the host platform's LangDataKeys.
package com.intellij.openapi.actionSystem;

public class LangDataKeys extends PlatformCoreDataKeys {
}

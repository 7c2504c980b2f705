// Stand-in for the host platform's AdvancedSettings.
package com.intellij.openapi.options.advanced;

public class AdvancedSettings {
}

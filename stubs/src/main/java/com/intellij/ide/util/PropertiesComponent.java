// Stand-in for the host platform's PropertiesComponent.
package com.intellij.ide.util;

public abstract class PropertiesComponent {
}

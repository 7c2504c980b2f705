// Stand-in for the host platform's SimplePersistentStateComponent.
package com.intellij.openapi.components;

public class SimplePersistentStateComponent {
}

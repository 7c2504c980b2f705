// Stand-in for the host platform's SerializablePersistentStateComponent.
package com.intellij.openapi.components;

public class SerializablePersistentStateComponent {
}

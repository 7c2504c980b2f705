// Stand-in for the host platform's Registry.
package com.intellij.openapi.util.registry;

public class Registry {
}

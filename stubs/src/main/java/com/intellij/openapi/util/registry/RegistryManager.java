// Stand-in for the host platform's RegistryManager.
package com.intellij.openapi.util.registry;

public class RegistryManager {
}

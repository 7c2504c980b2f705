// Stand-in for the host platform's TreeStructureProvider.
package com.intellij.ide.projectView;

/**
 * Declares no modify method, unlike the platform's interface.
 */
public interface TreeStructureProvider {
}

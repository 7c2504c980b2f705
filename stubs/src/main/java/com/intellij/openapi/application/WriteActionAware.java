// Stand-in for the host platform's WriteActionAware.
package com.intellij.openapi.application;

/**
 * The platform's interface declares startInWriteAction(), which this one lacks, so nothing here
 * can ask to start in a write action.
 */
public interface WriteActionAware {
}

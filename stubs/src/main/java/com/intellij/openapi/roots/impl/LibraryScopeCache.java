// Stand-in for the host platform's LibraryScopeCache.
package com.intellij.openapi.roots.impl;

public class LibraryScopeCache {
}

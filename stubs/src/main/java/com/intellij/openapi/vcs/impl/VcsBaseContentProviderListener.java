// Stand-in for the host platform's VcsBaseContentProviderListener.
package com.intellij.openapi.vcs.impl;

public class VcsBaseContentProviderListener {
}

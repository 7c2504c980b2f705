// Stand-in for the host platform's ShortenCommandLine: how a too long Java command line is shortened.
package com.intellij.execution;

public enum ShortenCommandLine { NONE, MANIFEST, CLASSPATH_FILE, ARGS_FILE }

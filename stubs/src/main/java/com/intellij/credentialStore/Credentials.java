// Stand-in for the host platform's Credentials.
package com.intellij.credentialStore;

public final class Credentials {
}

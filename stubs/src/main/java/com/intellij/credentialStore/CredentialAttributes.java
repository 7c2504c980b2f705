// Stand-in for the host platform's CredentialAttributes.
package com.intellij.credentialStore;

public final class CredentialAttributes {
}

// Stand-in for the host platform's PasswordSafe.
package com.intellij.ide.passwordSafe;

public abstract class PasswordSafe {
}

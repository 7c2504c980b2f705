// Stand-in for the SSH plug-in's ErrorMessageAndField: why credentials are not valid, and which field is at fault.
package com.intellij.ssh.config.unified;

public record ErrorMessageAndField(String errorMessage, String field) {
}

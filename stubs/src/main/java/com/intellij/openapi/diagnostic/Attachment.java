// Stand-in for the host platform's Attachment.
package com.intellij.openapi.diagnostic;

public class Attachment {
}

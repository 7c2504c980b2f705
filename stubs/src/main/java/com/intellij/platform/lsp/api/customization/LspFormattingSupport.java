// Stand-in for the host platform's LspFormattingSupport: formatting through the server.
package com.intellij.platform.lsp.api.customization;

public class LspFormattingSupport {
}

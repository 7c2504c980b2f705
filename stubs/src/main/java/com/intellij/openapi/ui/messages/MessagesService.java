// Stand-in for the host platform's MessagesService.
package com.intellij.openapi.ui.messages;

public class MessagesService {
}

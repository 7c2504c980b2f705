package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.proxy.subscription.Subscription;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.function.Consumer;

/** The account login manager: login and logout listeners, providers and action events. */
public interface LoginHandler {
  Subscription addLoginListener(Consumer callback, long key);

  Subscription addLogoutListener(Consumer callback, long key);

  List getAvailableProviders(long key);

  void logActionEvent(ActionEvent event, long key);

  void trackActionEvent(ActionEvent event, long key);
}

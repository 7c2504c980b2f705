// Stand-in for the host platform's VirtualFileUrlManager: hands out one VirtualFileUrl per URL.
package com.intellij.platform.workspace.storage.url;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VirtualFileUrlManager {
  private final Map<String, VirtualFileUrl> urls = new ConcurrentHashMap<>();

  public VirtualFileUrl getOrCreateFromUrl(String url) { return urls.computeIfAbsent(url, VirtualFileUrl::new); }
}

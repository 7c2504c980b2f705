// Stand-in for JCEF's CefResponse (called members only): the response a resource handler gives the browser.
package org.cef.network;

import org.cef.handler.CefLoadHandler;

import java.util.HashMap;
import java.util.Map;

public class CefResponse {
  private CefLoadHandler.ErrorCode error = CefLoadHandler.ErrorCode.ERR_NONE;
  private int status;
  private String statusText;
  private String mimeType;
  private final Map<String, String> headers = new HashMap<>();

  public CefLoadHandler.ErrorCode getError() { return error; }

  public void setError(CefLoadHandler.ErrorCode error) { this.error = error; }

  public int getStatus() { return status; }

  public void setStatus(int status) { this.status = status; }

  public String getStatusText() { return statusText; }

  public void setStatusText(String statusText) { this.statusText = statusText; }

  public String getMimeType() { return mimeType; }

  public void setMimeType(String mimeType) { this.mimeType = mimeType; }

  public void setHeaderMap(Map<String, String> headerMap) {
    headers.clear();
    headers.putAll(headerMap);
  }

  public void getHeaderMap(Map<String, String> headerMap) { headerMap.putAll(headers); }
}

// Stand-in for the host platform's HttpRequests: HTTP requests over java.net.
package com.intellij.util.io;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class HttpRequests {
  private HttpRequests() { }

  public static RequestBuilder request(String url) { return new RequestBuilder(url); }

  /** A POST request whose body, of this content type, the processor writes. */
  public static RequestBuilder post(String url, String contentType) {
    RequestBuilder builder = new RequestBuilder(url);
    builder.method = "POST";
    builder.contentType = contentType;
    return builder;
  }

  /** The message of a failed request: the error and the URL, with the response's status when there is one. */
  public static String createErrorMessage(IOException e, Request request, boolean includeHeaders) {
    // includeHeaders is ignored in this stub, unlike the platform's version, which adds the
    // response headers when it is true.
    StringBuilder message = new StringBuilder("Cannot connect to ").append(request.getUrl()).append(": ").append(e.getMessage());
    if (e instanceof HttpStatusException status) message.append(" (status ").append(status.getStatusCode()).append(')');
    return message.toString();
  }

  /** Adjusts the connection before it is made, such as by adding headers. */
  @FunctionalInterface
  public interface ConnectionTuner {
    void tune(java.net.URLConnection connection) throws IOException;
  }

  /** Reads the response of a connected request. */
  @FunctionalInterface
  public interface RequestProcessor<T> {
    T process(Request request) throws IOException;
  }

  /** A connected request: its body can be written and its response read. */
  public interface Request {
    String getUrl();

    java.net.URLConnection getConnection() throws IOException;

    java.io.InputStream getInputStream() throws IOException;

    java.io.BufferedReader getReader() throws IOException;

    /** Sends the text as the request's body. */
    void write(String data) throws IOException;

    /** Saves the response into the file. */
    java.io.File saveToFile(java.io.File file, com.intellij.openapi.progress.ProgressIndicator indicator) throws IOException;
  }

  public static final class RequestBuilder {
    private final String url;
    private int redirectLimit = 10;
    private HostnameVerifier hostnameVerifier;
    private String userAgent;

    private String method = "GET";
    private String contentType;
    private int connectTimeout = 10_000;
    private boolean readResponseOnError;
    private ConnectionTuner tuner;

    private RequestBuilder(String url) { this.url = url; }

    public RequestBuilder userAgent(String userAgent) {
      this.userAgent = userAgent;
      return this;
    }

    public RequestBuilder connectTimeout(int milliseconds) {
      connectTimeout = milliseconds;
      return this;
    }

    /** Whether the body of an error response is read like a normal one. */
    public RequestBuilder isReadResponseOnError(boolean value) {
      readResponseOnError = value;
      return this;
    }

    public RequestBuilder tuner(ConnectionTuner tuner) {
      this.tuner = tuner;
      return this;
    }

    /** Opens the connection, lets the processor send and read, and closes it; an error status throws HttpStatusException. */
    public <T> T connect(RequestProcessor<T> processor) throws IOException {
      if (url == null || !url.contains("://")) throw new java.net.MalformedURLException("Not a URL: " + url);
      // This stub does not apply redirectLimit here; HttpURLConnection follows redirects by its
      // own rules, while the platform stops at the limit.
      HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setRequestMethod(method);
      connection.setConnectTimeout(connectTimeout);
      if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
      if (contentType != null) connection.setRequestProperty("Content-Type", contentType);
      if (hostnameVerifier != null && connection instanceof HttpsURLConnection https) https.setHostnameVerifier(hostnameVerifier);
      if (tuner != null) tuner.tune(connection);
      try {
        return processor.process(new ConnectedRequest(url, connection, readResponseOnError));
      }
      finally {
        connection.disconnect();
      }
    }

    public RequestBuilder productNameAsUserAgent() {
      // This stub uses a fixed text; the platform puts the product's name here.
      userAgent = "IDE";
      return this;
    }

    public RequestBuilder redirectLimit(int redirectLimit) {
      this.redirectLimit = redirectLimit;
      return this;
    }

    public RequestBuilder hostNameVerifier(HostnameVerifier hostnameVerifier) {
      this.hostnameVerifier = hostnameVerifier;
      return this;
    }

    /** Connects and returns the response code; an error status throws HttpStatusException. */
    public int tryConnect() throws IOException {
      if (url == null || !url.contains("://")) throw new IllegalArgumentException("Not a URL: " + url);
      String current = url;
      for (int redirects = 0; ; redirects++) {
        HttpURLConnection connection = (HttpURLConnection)new URL(current).openConnection();
        connection.setInstanceFollowRedirects(false);
        if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
        if (hostnameVerifier != null && connection instanceof HttpsURLConnection https) https.setHostnameVerifier(hostnameVerifier);
        try {
          int code = connection.getResponseCode();
          if (code >= 300 && code < 400 && connection.getHeaderField("Location") != null && redirects < redirectLimit) {
            current = new URL(new URL(current), connection.getHeaderField("Location")).toString();
            continue;
          }
          if (code >= 400) throw new HttpStatusException(connection.getResponseMessage(), code, current);
          return code;
        }
        finally {
          connection.disconnect();
        }
      }
    }
  }

  public static class HttpStatusException extends IOException {
    private final int statusCode;
    private final String url;

    public HttpStatusException(String message, int statusCode, String url) {
      super(message);
      this.statusCode = statusCode;
      this.url = url;
    }

    public int getStatusCode() { return statusCode; }

    public String getUrl() { return url; }
  }

  private static final class ConnectedRequest implements Request {
    private final String url;
    private final HttpURLConnection connection;
    private final boolean readResponseOnError;
    private java.io.BufferedReader reader;

    ConnectedRequest(String url, HttpURLConnection connection, boolean readResponseOnError) {
      this.url = url;
      this.connection = connection;
      this.readResponseOnError = readResponseOnError;
    }

    @Override
    public String getUrl() { return url; }

    @Override
    public java.net.URLConnection getConnection() { return connection; }

    @Override
    public java.io.InputStream getInputStream() throws IOException {
      int code = connection.getResponseCode();
      if (code >= 400) {
        if (readResponseOnError && connection.getErrorStream() != null) return connection.getErrorStream();
        throw new HttpStatusException(connection.getResponseMessage(), code, url);
      }
      return connection.getInputStream();
    }

    @Override
    public java.io.BufferedReader getReader() throws IOException {
      if (reader == null) reader = new java.io.BufferedReader(new java.io.InputStreamReader(getInputStream(), java.nio.charset.StandardCharsets.UTF_8));
      return reader;
    }

    @Override
    public void write(String data) throws IOException {
      connection.setDoOutput(true);
      try (java.io.OutputStream out = connection.getOutputStream()) {
        out.write(data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      }
    }

    @Override
    public java.io.File saveToFile(java.io.File file, com.intellij.openapi.progress.ProgressIndicator indicator) throws IOException {
      // The indicator is ignored here, so there is no progress and no cancellation, unlike the
      // platform.
      try (java.io.InputStream in = getInputStream()) {
        java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      }
      return file;
    }
  }
}

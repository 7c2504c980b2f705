// Stand-in for the host's HTTP client plug-in: the "open in HTTP client" gutter marker of a URL. The HTTP client is not
// rebuilt: the marker is shown, and its click opens nothing.
package com.intellij.httpClient.http.request.microservices;

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.microservices.url.references.UrlPathContext;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.List;

public class OpenInHttpClientLineMarkerBuilder {
  private final UrlPathContext urlPathContext;

  private OpenInHttpClientLineMarkerBuilder(UrlPathContext urlPathContext) { this.urlPathContext = urlPathContext; }

  public static OpenInHttpClientLineMarkerBuilder fromUrlPathContext(Project project, UrlPathContext urlPathContext) {
    return urlPathContext == null ? null : new OpenInHttpClientLineMarkerBuilder(urlPathContext);
  }

  public RelatedItemLineMarkerInfo<PsiElement> createLineMarkerInfo(PsiElement element, Icon icon) {
    return new RelatedItemLineMarkerInfo<>(element, element.getTextRange(), icon, null, null, List.of());
  }

  /** The click handler of the marker: the HTTP client is not rebuilt, so it opens nothing. */
  public com.intellij.codeInsight.daemon.GutterIconNavigationHandler<PsiElement> navigationHandler() {
    return (event, element) -> { };
  }

  /** The related items of the marker: requests in the HTTP client, of which there are none here. */
  public RelatedItems relatedItemsProvider() { return new RelatedItems(); }

  /** The related items of a marker, computed on demand. */
  public static class RelatedItems {
    public List<com.intellij.navigation.GotoRelatedItem> asEagerItemsList() { return List.of(); }
  }
}

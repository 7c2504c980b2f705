/*
 * Translates keys through a stack of ResourceBundles, searched from the last one added back to the
 * first. When no bundle has the key, it falls back to the shared ActionConfirmer's translation or
 * to the key itself. Buttons built by StandardButtonFactory get their text from translate.
 */
package app.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BundleResources extends StandardButtonFactory {

  private List bundles;
  private boolean fallbackEnabled = false;

  public BundleResources() {
    bundles = new ArrayList();
  }

  public void addBundleName(String name) throws MissingResourceException {
    // getBundle throws MissingResourceException when no bundle of that name exists; nothing is
    // added in that case.
    addBundle(ResourceBundle.getBundle(name));
  }

  public void addBundle(ResourceBundle bundle) {
    try {
      if (bundle != null) {
        bundles.add(bundle);
      }
    } catch (MissingResourceException ex) {
      throw ex;
    }
  }

  // the most recently added bundle wins
  public String translate(String key) {

    String text = null;

    for (int i = bundles.size() - 1; i >= 0; i--) {
      try {
        ResourceBundle bundle = (ResourceBundle) bundles.get(i);
        text = bundle.getString(key);
      } catch (MissingResourceException ex) {
        // A miss moves on to the next older bundle, and the break after a hit ends the search.
        // With bundles [A, B] and the key only in A, B throws first and then A supplies the text.
        continue;
      }
      break;
    }

    if (text == null) {
      try {
        // fallbackEnabled starts false, so by default an unknown key comes back unchanged.
        if (fallbackEnabled) {
          text = ActionConfirmer.getInstance().translate(key);
        } else {
          text = key;
        }
      } catch (MissingResourceException ex) {
        throw ex;
      }
    }

    return text;
  }

  boolean isFallbackEnabled() {
    return fallbackEnabled;
  }

  void setFallbackEnabled(boolean fallbackEnabled) {
    this.fallbackEnabled = fallbackEnabled;
  }

}

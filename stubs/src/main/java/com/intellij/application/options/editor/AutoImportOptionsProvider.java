// Stand-in for the host platform's AutoImportOptionsProvider (extension point com.intellij.autoImportOptionsProvider):
// options shown with the auto-import settings.
package com.intellij.application.options.editor;

import com.intellij.openapi.options.UnnamedConfigurable;

public interface AutoImportOptionsProvider extends UnnamedConfigurable {
}

/*
 * Recognizes a file named spring.binders whose parent directory is META-INF and handles it as a
 * properties-language file with its own name and icon. Matching uses the file name plus the parent
 * directory name, not an extension, and charset detection is delegated to the standard properties
 * file type.
 */
package com.intellij.spring.boot.cloud.stream.spi;

import com.intellij.lang.properties.PropertiesFileType;
import com.intellij.lang.properties.PropertiesLanguage;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.spring.boot.cloud.stream.SpringBootCloudStreamIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public class SpringBindersFileType extends LanguageFileType implements FileTypeIdentifiableByVirtualFile {

    /**
     * Single shared instance, since the constructor is private.
     */
    public static final SpringBindersFileType FILE_TYPE = new SpringBindersFileType();
    static final String SPRING_BINDERS_FILE_NAME = "spring.binders";

    @NlsSafe
    private static final String STRING_BINDERS_DESCRIPTION = "Spring Binders";

    private SpringBindersFileType() {
        super(PropertiesLanguage.INSTANCE, true);
    }

    @Override
    public boolean isMyFileType(@NotNull VirtualFile file) {
        // Rejects non-matching names first, so the parent lookup only happens for spring.binders
        // candidates.
        if (!Comparing.equal(SPRING_BINDERS_FILE_NAME, file.getNameSequence())) {
            return false;
        }
        final VirtualFile parent = file.getParent();
        // Only the immediate parent's name is compared, so any META-INF directory qualifies, for
        // example resources/META-INF/spring.binders; a parentless file returns false.
        return parent != null && Comparing.equal("META-INF", parent.getNameSequence());
    }

    @Override
    public @NotNull String getName() {
        return SPRING_BINDERS_FILE_NAME;
    }

    @Override
    public @NotNull String getDescription() {
        return SPRING_BINDERS_FILE_NAME;
    }

    @Override
    public @NotNull String getDisplayName() {
        return STRING_BINDERS_DESCRIPTION;
    }

    @Override
    public @NotNull String getDefaultExtension() {
        return "";
    }

    @Override
    public Icon getIcon() {
        return SpringBootCloudStreamIcons.SpringCloudStream;
    }

    @Override
    public String getCharset(@NotNull VirtualFile file, byte @NotNull [] content) {
        // Reuses properties charset detection so encoding matches ordinary properties files.
        return PropertiesFileType.INSTANCE.getCharset(file, content);
    }
}

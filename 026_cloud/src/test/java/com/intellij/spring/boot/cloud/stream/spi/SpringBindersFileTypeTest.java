package com.intellij.spring.boot.cloud.stream.spi;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SpringBindersFileTypeTest {
  private static VirtualFile file(Path root, String relativePath) throws IOException {
    Path path = root.resolve(relativePath);
    Files.createDirectories(path.getParent());
    // Every file has the same content, so only the path decides the type.
    Files.writeString(path, "kafka=org.example.KafkaBinderConfiguration\n");
    return LocalFileSystem.getInstance().findFileByNioFile(path);
  }

  @Test
  void recognizesOnlySpringBindersDirectlyInMetaInf(@TempDir Path root) throws IOException {
    SpringBindersFileType type = SpringBindersFileType.FILE_TYPE;
    // The name must be spring.binders and the parent directory must be META-INF. Another
    // directory, deeper nesting or another name do not match.
    assertTrue(type.isMyFileType(file(root, "lib/META-INF/spring.binders")));
    assertFalse(type.isMyFileType(file(root, "lib/config/spring.binders")));
    assertFalse(type.isMyFileType(file(root, "lib/META-INF/nested/spring.binders")));
    assertFalse(type.isMyFileType(file(root, "lib/META-INF/spring.factories")));
  }
}

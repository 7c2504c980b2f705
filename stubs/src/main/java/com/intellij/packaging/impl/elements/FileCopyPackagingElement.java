// Stand-in for the host platform's FileCopyPackagingElement: a file copied into an artifact, maybe under another name.
package com.intellij.packaging.impl.elements;

import com.intellij.packaging.elements.PackagingElement;
import java.util.Objects;

public class FileCopyPackagingElement extends PackagingElement<Object> {
  public static final SimpleElementType<FileCopyPackagingElement> TYPE = new SimpleElementType<>("file-copy");
  private String filePath;
  private String renamedOutputFileName;

  public FileCopyPackagingElement(String filePath) { this(filePath, null); }

  public FileCopyPackagingElement(String filePath, String renamedOutputFileName) {
    super(TYPE);
    this.filePath = filePath;
    this.renamedOutputFileName = renamedOutputFileName;
  }

  public String getFilePath() { return filePath; }

  /** The name of the file in the output. */
  public String getName() { return renamedOutputFileName != null ? renamedOutputFileName : filePath.substring(filePath.lastIndexOf('/') + 1); }

  public void setFilePath(String filePath) { this.filePath = filePath; }

  public String getRenamedOutputFileName() { return renamedOutputFileName; }

  public void setRenamedOutputFileName(String renamedOutputFileName) { this.renamedOutputFileName = renamedOutputFileName; }

  @Override
  public boolean isEqualTo(PackagingElement<?> element) {
    return element instanceof FileCopyPackagingElement other && Objects.equals(filePath, other.filePath)
           && Objects.equals(renamedOutputFileName, other.renamedOutputFileName);
  }

  /**
   * The state here is the path alone, so a renamed output name is lost; the platform's state keeps
   * it.
   */
  @Override
  public Object getState() { return filePath; }

  @Override
  public void loadState(Object state) { filePath = (String)state; }

  @Override
  public String toString() { return "file:" + filePath; }
}

// Stand-in for the host's database plug-in: DatabaseDriverImpl, a driver whose jars are the user's and the downloaded ones.
package com.intellij.database.dataSource;

import com.intellij.util.ui.classpath.SimpleClasspathElement;

import java.util.ArrayList;
import java.util.List;

public class DatabaseDriverImpl implements DatabaseDriver {
  private final String myId;
  private final String myDriverClass;
  private final List<SimpleClasspathElement> myAdditionalClasspathElements = new ArrayList<>();
  private final List<SimpleClasspathElement> myArtifactClasspathElements = new ArrayList<>();

  public DatabaseDriverImpl(String id, String driverClass) {
    myId = id;
    myDriverClass = driverClass;
  }

  @Override
  public String getId() { return myId; }

  @Override
  public String getDriverClass() { return myDriverClass; }

  public List<SimpleClasspathElement> getAdditionalClasspathElements() { return myAdditionalClasspathElements; }

  public List<SimpleClasspathElement> getArtifactClasspathElements() { return myArtifactClasspathElements; }

  @Override
  public List<SimpleClasspathElement> getClasspathElements() {
    List<SimpleClasspathElement> all = new ArrayList<>(myAdditionalClasspathElements);
    all.addAll(myArtifactClasspathElements);
    return all;
  }

  @Override
  public LocalDataSource createDataSource(String name) {
    String driverClass = myDriverClass;
    String[] fields = {name, null, null};
    return new LocalDataSource() {
      @Override
      public String getName() { return fields[0]; }

      @Override
      public void setName(String value) { fields[0] = value; }

      @Override
      public String getUrl() { return fields[1]; }

      @Override
      public void setUrl(String value) { fields[1] = value; }

      @Override
      public String getUsername() { return fields[2]; }

      @Override
      public void setUsername(String value) { fields[2] = value; }

      @Override
      public String getDriverClass() { return driverClass; }
    };
  }
}

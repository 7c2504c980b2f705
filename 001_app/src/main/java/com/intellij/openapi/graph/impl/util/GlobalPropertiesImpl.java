/*
 * Exposes a GlobalPropertyStore as GlobalProperties. Profile paths, load and store, listeners and
 * the typed setters forward unchanged, while object keys and values are unwrapped on the way in
 * and results are wrapped on the way out. Object stores are registered under a key and can then be
 * stored or restored one key at a time or all at once.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.GlobalPropertyStore;
import app.graph.Visitor;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.GlobalProperties;
import com.intellij.openapi.graph.util.ObjectStore;
import com.intellij.openapi.graph.util.ObjectStringConverter;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

public class GlobalPropertiesImpl extends GraphBase implements GlobalProperties
{
  private final GlobalPropertyStore _delegee;

  public GlobalPropertiesImpl(final GlobalPropertyStore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public Properties getProperties(){
    // The delegee itself is returned without a cast, so GlobalPropertyStore must be a Properties;
    // edits made through the returned object change this store directly.
    return _delegee;
  }

  public void addObjectStore(Object key, ObjectStore store){
    // The ObjectStore is unwrapped as a Visitor before the delegee registers it under the
    // unwrapped key; store and restore below then refer to it by that same key.
    _delegee.addObjectStore(unwrap(key, Object.class), unwrap(store, Visitor.class));
  }

  public void store(Object aKey){
    // The key is unwrapped the same way as in addObjectStore, so passing the same key object
    // reaches the registered store.
    _delegee.store(unwrap(aKey, Object.class));
  }

  public void restore(Object aKey){
    _delegee.restore(unwrap(aKey, Object.class));
  }

  public void storeAll(){
    // storeAll and restoreAll cover every registered key in a single delegee call.
    _delegee.storeAll();
  }

  public void restoreAll(){
    _delegee.restoreAll();
  }

  public void load() throws IOException{
    // This overload and the no-argument store take no location, so the source and target are left
    // to the delegee; the URL and File overloads below name them explicitly.
    _delegee.load();
  }

  public String getClassPathProfilePath(){
    return _delegee.getClassPathProfilePath();
  }

  public void setClassPathProfilePath(String profilePath){
    // Profile paths and the environment name are plain strings held by the delegee and passed
    // through without any checks here.
    _delegee.setClassPathProfilePath(profilePath);
  }

  public String getUserHomeProfilePath(){
    return _delegee.getUserHomeProfilePath();
  }

  public void setUserHomeProfilePath(String profilePath){
    _delegee.setUserHomeProfilePath(profilePath);
  }

  public String getEnvironmentName(){
    return _delegee.getEnvironmentName();
  }

  public void setEnvironmentName(String environmentName){
    _delegee.setEnvironmentName(environmentName);
  }

  public File getProfileFilePath(){
    return _delegee.getProfileFilePath();
  }

  public void setProfileFilePath(File profileFile){
    _delegee.setProfileFilePath(profileFile);
  }

  public void store() throws IOException{
    _delegee.store();
  }

  public void load(URL url) throws IOException{
    _delegee.load(url);
  }

  public void store(File profileFile) throws IOException{
    _delegee.store(profileFile);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener){
    // Both listener overloads register with the delegee directly, so a listener must be removed
    // through the matching overload on the same object.
    _delegee.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener){
    _delegee.removePropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener){
    _delegee.addPropertyChangeListener(propertyName, listener);
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener){
    _delegee.removePropertyChangeListener(propertyName, listener);
  }

  public Object put(Object key, Object value){
    // Key and value are unwrapped, and whatever the delegee's put returns is wrapped as an Object.
    return wrap(_delegee.put(unwrap(key, Object.class), unwrap(value, Object.class)), Object.class);
  }

  public ObjectStringConverter getConversion(){
    // The converter comes back wrapped as an ObjectStringConverter, the same type that
    // BeanSerializerImpl unwraps to ValueConverter.
    return wrap(_delegee.getConversion(), ObjectStringConverter.class);
  }

  public Object getProperty(String name, Class type){
    // The type argument passes through as is, but the result is wrapped as a plain Object, so
    // callers must cast it themselves.
    return wrap(_delegee.getProperty(name, type), Object.class);
  }

  public void setProperty(String name, boolean value){
    // Each overload passes its value with its own declared type, and Java overload resolution on
    // the delegee chooses the setProperty that receives it.
    _delegee.setProperty(name, value);
  }

  public void setProperty(String name, float value){
    _delegee.setProperty(name, value);
  }

  public void setProperty(String name, double value){
    _delegee.setProperty(name, value);
  }

  public void setProperty(String name, int value){
    _delegee.setProperty(name, value);
  }

  public void setProperty(String name, byte value){
    _delegee.setProperty(name, value);
  }
}

/*
 * Exposes a CommandLineParser as CommandLineArguments. Every call forwards to the parser with
 * strings unchanged, and only the option map passes through wrap.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.CommandLineParser;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.CommandLineArguments;

import java.util.Map;

public class CommandLineArgumentsImpl extends GraphBase implements CommandLineArguments
{
  private final CommandLineParser _delegee;

  public CommandLineArgumentsImpl(final CommandLineParser delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void initFromArguments(String[] args){
    // The raw array goes to the parser untouched; the options, main argument and named arguments
    // queried later are all answered by the same parser.
    _delegee.initFromArguments(args);
  }

  public Map getOptionMap(){
    // This is the only getter that wraps its result; the others return the parser's values
    // directly.
    return wrap(_delegee.getOptionMap(), Map.class);
  }

  public void addOption(String option){
    _delegee.addOption(option);
  }

  public String getMainArgument(){
    return _delegee.getMainArgument();
  }

  public void setMainArgument(String mainArgument){
    _delegee.setMainArgument(mainArgument);
  }

  public boolean hasMainArgument(){
    return _delegee.hasMainArgument();
  }

  public void addArgument(String argument, String value){
    _delegee.addArgument(argument, value);
  }

  public boolean isOptionSet(String option){
    return _delegee.isOptionSet(option);
  }

  public String getArgument(String argument){
    return _delegee.getArgument(argument);
  }

  public boolean isArgumentSet(String argument){
    return _delegee.isArgumentSet(argument);
  }
}

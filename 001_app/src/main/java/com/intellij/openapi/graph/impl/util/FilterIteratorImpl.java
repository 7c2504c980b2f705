package com.intellij.openapi.graph.impl.util;

import app.graph.FilteredIterator;
import app.graph.ChangeEvent2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Filter;
import com.intellij.openapi.graph.util.FilterIterator;

public class FilterIteratorImpl extends GraphBase implements FilterIterator
{
  private final FilteredIterator _delegee;

  public FilterIteratorImpl(final FilteredIterator delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public boolean hasNext(){
    return _delegee.hasNext();
  }

  public Object next(){
    return wrap(_delegee.next(), Object.class);
  }

  /**
   * Any error from remove comes from the delegee unchanged.
   */
  public void remove(){
    _delegee.remove();
  }

  /**
   * getFilter and setFilter convert between Filter and ChangeEvent2. A result of the wrong type
   * after wrap or unwrap throws ClassCastException.
   */
  public Filter getFilter(){
    return wrap(_delegee.getFilter(), Filter.class);
  }

  public void setFilter(Filter filter){
    _delegee.setFilter(unwrap(filter, ChangeEvent2.class));
  }
}

// Plain stand-in for the host's CompletionResultSet: keeps the items that start with the typed prefix (ignoring case).
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

import java.util.ArrayList;
import java.util.List;

public class CompletionResultSet {
  private final String myPrefix;
  private final List<LookupElement> myElements = new ArrayList<>();
  private boolean myStopped;

  public CompletionResultSet(String prefix) {
    myPrefix = prefix;
  }

  public String getPrefix() {
    return myPrefix;
  }

  /**
   * This is a plain prefix test that ignores case, unlike the host, whose default matcher also
   * accepts camel-hump matches.
   */
  public void addElement(LookupElement element) {
    if (element.getLookupString().regionMatches(true, 0, myPrefix, 0, myPrefix.length())) myElements.add(element);
  }

  public void addAllElements(Iterable<? extends LookupElement> elements) {
    for (LookupElement element : elements) addElement(element);
  }

  public void stopHere() {
    myStopped = true;
  }

  public boolean isStopped() {
    return myStopped;
  }

  public List<LookupElement> getElements() {
    return myElements;
  }
}

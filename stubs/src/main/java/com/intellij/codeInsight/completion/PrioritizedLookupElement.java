// Plain stand-in for the host's PrioritizedLookupElement: an item with a sort priority.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

public class PrioritizedLookupElement<T extends LookupElement> extends LookupElement {
  private final T myDelegate;
  private final double myPriority;

  private PrioritizedLookupElement(T delegate, double priority) {
    myDelegate = delegate;
    myPriority = priority;
  }

  /**
   * An item that already has a priority gets wrapped again here, unlike the host, which replaces
   * its old priority.
   */
  public static <T extends LookupElement> LookupElement withPriority(T element, double priority) {
    return new PrioritizedLookupElement<>(element, priority);
  }

  public T getDelegate() { return myDelegate; }

  public double getPriority() { return myPriority; }

  public String getLookupString() { return myDelegate.getLookupString(); }

  public Object getObject() { return myDelegate.getObject(); }

  public void handleInsert(InsertionContext context) { myDelegate.handleInsert(context); }
}

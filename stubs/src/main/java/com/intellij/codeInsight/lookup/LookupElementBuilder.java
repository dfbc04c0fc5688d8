// Plain stand-in for the host's LookupElementBuilder.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.psi.PsiNamedElement;

import javax.swing.Icon;

/**
 * Each with-method here changes this builder and returns it, unlike the host, whose builders are
 * immutable and return a changed copy.
 */
public class LookupElementBuilder extends LookupElement {
  private final String myLookupString;
  private final Object myObject;
  private Icon myIcon;
  private String myPresentableText;
  private String myTailText;
  private String myTypeText;
  private boolean myBold;
  private InsertHandler<LookupElement> myInsertHandler;

  private LookupElementBuilder(String lookupString, Object object) {
    myLookupString = lookupString;
    myObject = object;
    myPresentableText = lookupString;
  }

  public static LookupElementBuilder create(String lookupString) {
    return new LookupElementBuilder(lookupString, lookupString);
  }

  public static LookupElementBuilder create(Object object, String lookupString) {
    return new LookupElementBuilder(lookupString, object);
  }

  public static LookupElementBuilder create(PsiNamedElement element) {
    return new LookupElementBuilder(element.getName(), element);
  }

  public String getLookupString() { return myLookupString; }

  public Object getObject() { return myObject; }

  public Icon getIcon() { return myIcon; }

  public String getPresentableText() { return myPresentableText; }

  public String getTailText() { return myTailText; }

  public String getTypeText() { return myTypeText; }

  public boolean isBold() { return myBold; }

  public LookupElementBuilder withIcon(Icon icon) {
    myIcon = icon;
    return this;
  }

  public LookupElementBuilder withPresentableText(String text) {
    myPresentableText = text;
    return this;
  }

  /**
   * The grayed flag is dropped here and in withTypeText, unlike the host, which keeps it for
   * drawing the text.
   */
  public LookupElementBuilder withTailText(String text, boolean grayed) {
    myTailText = text;
    return this;
  }

  public LookupElementBuilder withTypeText(String text, boolean grayed) {
    myTypeText = text;
    return this;
  }

  public LookupElementBuilder withBoldness(boolean bold) {
    myBold = bold;
    return this;
  }

  public LookupElementBuilder bold() {
    return withBoldness(true);
  }

  @SuppressWarnings("unchecked")
  public LookupElementBuilder withInsertHandler(InsertHandler<? extends LookupElement> handler) {
    myInsertHandler = (InsertHandler<LookupElement>)handler;
    return this;
  }

  public void handleInsert(InsertionContext context) {
    if (myInsertHandler != null) myInsertHandler.handleInsert(context, this);
  }
}

// Plain stand-in for the host's XmlToken: a token of XML or HTML, met where CSS is embedded in markup.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlToken extends PsiElement {
}

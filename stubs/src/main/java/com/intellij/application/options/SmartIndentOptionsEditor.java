// Plain stand-in for the host's SmartIndentOptionsEditor.
package com.intellij.application.options;

/**
 * Empty here, unlike the host's class, which adds smart indent options.
 */
public class SmartIndentOptionsEditor extends IndentOptionsEditor {
}

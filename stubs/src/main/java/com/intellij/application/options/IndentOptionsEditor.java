// Plain stand-in for the host's IndentOptionsEditor (the settings page has no window here).
package com.intellij.application.options;

/**
 * Empty here, unlike the host's class, which builds an indent settings panel.
 */
public class IndentOptionsEditor {
}

// Plain stand-in for the host's ModulesProvider: handed to framework set-up; the plug-in asks nothing of it.
package com.intellij.openapi.roots.ui.configuration;

public interface ModulesProvider {
}

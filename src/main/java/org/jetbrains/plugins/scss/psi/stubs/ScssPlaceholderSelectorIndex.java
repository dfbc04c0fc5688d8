/*
 * Name-keyed stub index of placeholder selectors, letting code look them up by name without
 * reparsing stylesheets. find filters the stubs stored under a name to a search scope and returns
 * the matching selectors. findAllNames lists all keys stored for the project. getKey hands the
 * same KEY to the platform, tying registration and lookup together.
 */
package org.jetbrains.plugins.scss.psi.stubs;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.stubs.StringStubIndexExtension;
import com.intellij.psi.stubs.StubIndex;
import com.intellij.psi.stubs.StubIndexKey;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelector;

public class ScssPlaceholderSelectorIndex extends StringStubIndexExtension<SassScssPlaceholderSelector> {
    /**
     * The id string names this index; it differs from the mixin, function and variable index ids.
     */
    public static final StubIndexKey<String, SassScssPlaceholderSelector> KEY = StubIndexKey.createIndexKey("Scss.placeholder.selector");

    @NotNull
    public StubIndexKey<String, SassScssPlaceholderSelector> getKey() {
        return KEY;
    }

    public static Collection<SassScssPlaceholderSelector> find(String key, Project project, GlobalSearchScope scope) {
        return StubIndex.getElements(KEY, key, project, scope, SassScssPlaceholderSelector.class);
    }

    public static Collection<String> findAllNames(final Project project) {
        // Listing keys needs read access to the index, so it is done in a read action that takes
        // the read lock.
        return ApplicationManager.getApplication().runReadAction(new Computable<Collection<String>>() {
            public Collection<String> compute() {
                return StubIndex.getInstance().getAllKeys(KEY, project);
            }
        });
    }
}

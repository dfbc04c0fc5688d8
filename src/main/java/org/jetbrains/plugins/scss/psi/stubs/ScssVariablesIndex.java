/*
 * Name-keyed stub index of SCSS variable declarations. find returns the declarations stored under
 * a variable name and visible in the given scope. findAllNames returns all variable names recorded
 * for a project. The one static KEY is shared by getKey, which registers the index, and by both
 * lookups.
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
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;

public class ScssVariablesIndex extends StringStubIndexExtension<SassScssVariableDeclaration> {
    /**
     * "Scss.variable" identifies this index; lookups use the constant so they match the registered
     * key.
     */
    public static final StubIndexKey<String, SassScssVariableDeclaration> KEY = StubIndexKey.createIndexKey("Scss.variable");

    @NotNull
    public StubIndexKey<String, SassScssVariableDeclaration> getKey() {
        return KEY;
    }

    public static Collection<SassScssVariableDeclaration> find(String key, Project project, GlobalSearchScope scope) {
        return StubIndex.getElements(KEY, key, project, scope, SassScssVariableDeclaration.class);
    }


    public static Collection<String> findAllNames(final Project project) {
        // The key listing runs as a read action, holding the read lock for the duration of the
        // index query.
        return ApplicationManager.getApplication().runReadAction(new Computable<Collection<String>>() {
            public Collection<String> compute() {
                return StubIndex.getInstance().getAllKeys(KEY, project);
            }
        });

    }

}

/*
 * Name-keyed stub index of mixin declarations. find returns the declarations stored under one name
 * within a search scope, and findAllNames returns every name key the index holds for a project.
 * getKey and both static helpers share the single KEY, so the platform and callers reach the same
 * index.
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
import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;

public class SassScssMixinIndex extends StringStubIndexExtension<SassScssMixinDeclaration> {
    /**
     * The string id identifies this index to the platform, apart from the other SCSS indexes.
     */
    public static final StubIndexKey<String, SassScssMixinDeclaration> KEY = StubIndexKey.createIndexKey("Scss.mixin");

    @NotNull
    public StubIndexKey<String, SassScssMixinDeclaration> getKey() {
        return KEY;
    }

    public static Collection<SassScssMixinDeclaration> find(String key, Project project, GlobalSearchScope scope) {
        return StubIndex.getElements(KEY, key, project, scope, SassScssMixinDeclaration.class);
    }

    public static Collection<String> findAllNames(final Project project) {
        // Key enumeration runs inside a read action, so the index is read under the application
        // read lock even when called off the event thread.
        return ApplicationManager.getApplication().runReadAction(new Computable<Collection<String>>() {
            public Collection<String> compute() {
                return StubIndex.getInstance().getAllKeys(KEY, project);
            }
        });
    }
}

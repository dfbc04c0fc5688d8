// Plain stand-in for the host's AutoPopupController: records that completion was asked for, with its condition.
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiFile;

import java.util.HashMap;
import java.util.Map;

public class AutoPopupController {
  private static final Map<Project, AutoPopupController> ourInstances = new HashMap<>();
  private boolean myAsked;
  private Condition<PsiFile> myCondition;

  public static synchronized AutoPopupController getInstance(Project project) {
    return ourInstances.computeIfAbsent(project, p -> new AutoPopupController());
  }

  /** A null condition pops completion up unconditionally. */
  public void autoPopupMemberLookup(Editor editor, Condition<PsiFile> condition) {
    // Only records the request; the host schedules the lookup popup itself.
    myAsked = true;
    myCondition = condition;
  }

  /** Whether completion was asked for since the last call (null if not), and if so whether it pops up in the committed file. */
  public Boolean takeRequest(PsiFile committed) {
    if (!myAsked) return null;
    myAsked = false;
    return myCondition == null || myCondition.value(committed);
  }
}

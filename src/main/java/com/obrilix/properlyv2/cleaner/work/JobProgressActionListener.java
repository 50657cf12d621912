/*
 * Lists the actions a job progress host implements: moving to the next step or checklist,
 * finishing, and evaluating exit.
 */
package com.obrilix.properlyv2.cleaner.work;

public interface JobProgressActionListener {
    void nextStep();

    void nextChecklist();
    void finishActivityWithResult(boolean newCleaner);
    void evaluateExit();
    void jobProgressFinish();

    boolean isStartResumeShown();
}

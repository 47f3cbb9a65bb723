/*
 * Declares two requests, one for instructions and one for language, both keyed by a plan id.
 */
package com.solreto.wastrans.login.user.presenter;

public interface ILanguagePresenter {
    void getInstruction(int planId);

    void getLanguage(int planId);
}

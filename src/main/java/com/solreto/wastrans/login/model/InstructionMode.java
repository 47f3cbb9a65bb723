package com.solreto.wastrans.login.model;

import java.io.Serializable;
import java.util.List;

/**
 * The languages the instructions are available in. langList stays null when the reply has none.
 */
public class InstructionMode implements Serializable {

    private List<LangListBean> langList;

    public List<LangListBean> getLangList() {
        return langList;
    }

    public void setLangList(List<LangListBean> langList) {
        this.langList = langList;
    }

    /**
     * One language: langName is shown in the list and langLink is the instructions page opened
     * on a tap. Must stay Serializable, or serializing an InstructionMode that holds one fails
     * with NotSerializableException.
     */
    public static class LangListBean implements Serializable {

        private String langLink;
        private String langName;

        public String getLangLink() {
            return langLink;
        }

        public String getLangName() {
            return langName;
        }

        public void setLangLink(String langLink) {
            this.langLink = langLink;
        }

        public void setLangName(String langName) {
            this.langName = langName;
        }
    }
}

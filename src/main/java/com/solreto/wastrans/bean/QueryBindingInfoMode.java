/*
 * Reports an isExistMultiple flag, wrapped in ExistMultipleDTO, separately for the translation bar
 * and for the headset; either wrapper is null when its key is absent.
 */
package com.solreto.wastrans.bean;

public class QueryBindingInfoMode {
    private ExistMultipleDTO translationBar;

    private ExistMultipleDTO headset;

    public ExistMultipleDTO getHeadset() {
        return headset;
    }

    public ExistMultipleDTO getTranslationBar() {
        return translationBar;
    }

    public void setHeadset(ExistMultipleDTO headset) {
        this.headset = headset;
    }

    public void setTranslationBar(ExistMultipleDTO translationBar) {
        this.translationBar = translationBar;
    }

    public static class ExistMultipleDTO {
        /**
         * An int rather than a boolean, so it defaults to 0 and any other value passes through
         * unchecked.
         */
        private int isExistMultiple;

        public int getIsExistMultiple() {
            return isExistMultiple;
        }

        public void setIsExistMultiple(int isExistMultiple) {
            this.isExistMultiple = isExistMultiple;
        }
    }
}

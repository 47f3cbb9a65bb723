/*
 * Filled by Gson in TransApi; trans_result has one entry per translated line, and dst is that
 * line's text.
 */
package com.solreto.wastrans.translate;

import java.util.List;

/** A Baidu translation reply. */
public class TransModel {
    private List<TransResultBean> trans_result;

    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    public static class TransResultBean {
        private String dst;

        public String getDst() {
            return dst;
        }
    }
}

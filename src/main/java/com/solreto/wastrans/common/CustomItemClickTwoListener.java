/*
 * Generic callback reporting a clicked item of type T and its position.
 */
package com.solreto.wastrans.common;

public interface CustomItemClickTwoListener<T> {
    void onItemClickListener(T t, int pos);
}

package com.solreto.wastrans.bean;

import java.io.Serializable;

/**
 * The unbind result. Callers only test it for null: a non-null model means the unbind went
 * through, so no fields are read from it.
 */
public class RemoveBindingMode implements Serializable {
}

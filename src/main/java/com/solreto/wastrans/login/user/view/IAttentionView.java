/*
 * An empty interface that extends nothing and declares no methods.
 */
package com.solreto.wastrans.login.user.view;

public interface IAttentionView {
}

package app.listener;

/**
 * listener.OnItemChildClickListener under the package one caller imports.
 */
public interface OnItemChildClickListener extends listener.OnItemChildClickListener {
}

package upload;

/**
 * callback.UploadCallback under the package one caller imports.
 */
public abstract class UploadCallback extends callback.UploadCallback {
}

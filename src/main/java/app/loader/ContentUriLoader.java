/*
 * Glide model loader for MediaStore image content URIs that serves only thumbnail-sized requests,
 * through MediaStore's thumbnail fetcher. The nested factory hands each loader it builds the same
 * context, which the loader narrows to the application context. Larger requests get null load
 * data, which leaves them to other registered loaders.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.Options;

public class ContentUriLoader implements ModelLoader {
    public final Context context;

    public ContentUriLoader(Context context) {
        // The application context outlives any activity passed in, so the loader never keeps an
        // activity reachable.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Object model) {
        return handlesUri((Uri) model);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildUriLoadData((Uri) model, width, height, options);
    }

    public ModelLoader.LoadData buildUriLoadData(Uri uri, int width, int height, Options options) {
        if (!MediaStoreUtil.isThumbnailSize(width, height)) {
            return null;
        }
        // The cache key is the Uri itself, so two requests for the same Uri share a key whatever
        // their size.
        return new ModelLoader.LoadData(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.context, uri));
    }

    public boolean handlesUri(Uri model) {
        return MediaStoreUtil.isMediaStoreImageUri(model);
    }

    public static class Factory implements ModelLoaderFactory {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(this.context);
        }

        @Override
        public void teardown() {
        }
    }
}

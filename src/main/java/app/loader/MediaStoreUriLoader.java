/*
 * Glide loader for MediaStore video content URIs that builds a thumbnail fetcher only when the
 * request is thumbnail-sized and asks for no particular frame. Otherwise it returns null load data
 * so other loaders can handle the Uri. Both conditions are checked in buildUriLoadData; handles
 * only checks what kind of Uri it is.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.Options;

public class MediaStoreUriLoader implements ModelLoader {
    public final Context context;

    public static class Factory implements ModelLoaderFactory {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreUriLoader(this.context);
        }

        @Override
        public void teardown() {
        }
    }

    public MediaStoreUriLoader(Context context) {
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
        // Example: a thumbnail-sized request with target frame -1 gets a fetcher, while the same
        // size with target frame 1000 returns null.
        if (!MediaStoreUtil.isThumbnailSize(width, height) || !isDurationUnset(options)) {
            return null;
        }
        return new ModelLoader.LoadData(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(this.context, uri));
    }

    public boolean handlesUri(Uri model) {
        return MediaStoreUtil.isMediaStoreVideoUri(model);
    }

    public final boolean isDurationUnset(Options options) {
        // A null result and any value other than -1 both count as set, so only -1 lets the
        // thumbnail path run.
        Long value = (Long) options.get(VideoDecoder.TARGET_FRAME);
        return value != null && value.longValue() == -1;
    }
}

/*
 * Glide loader that turns a GlideUrl into an HTTP fetch with a configurable timeout. The factory
 * creates one ModelCache of capacity 500 and shares it with every loader it builds, so equal URLs
 * are collapsed to the first instance seen before the fetch is made.
 */
package app.loader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.HttpUrlFetcher;

public class HttpGlideUrlLoader implements ModelLoader {

    /**
     * Timeout in milliseconds passed to the fetcher, 2500 unless the request options set it; as a
     * memory option it does not take part in the disk cache key.
     */
    public static final Option TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public final ModelCache modelCache;

    public HttpGlideUrlLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(Object model) {
        return handlesGlideUrl((GlideUrl) model);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildGlideUrlLoadData((GlideUrl) model, width, height, options);
    }

    public ModelLoader.LoadData buildGlideUrlLoadData(GlideUrl model, int width, int height,
                                                     Options options) {
        if(this.modelCache != null) {
            // Width and height are fixed at 0 so the lookup depends on the URL alone; a miss
            // stores the model as its own canonical instance, and a hit replaces the model with
            // that earlier instance.
            GlideUrl g = (GlideUrl) this.modelCache.get(model, 0, 0);

            if(g == null) {
                this.modelCache.put(model, 0, 0, model);
            } else {
                model = g;
            }
        }

        int timeout = ((Integer) options.get(TIMEOUT)).intValue();
        return new ModelLoader.LoadData(model, new HttpUrlFetcher(model, timeout));
    }

    public boolean handlesGlideUrl(GlideUrl model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory {
        public final ModelCache modelCache;

        public Factory() {
            this.modelCache = new ModelCache(500L);
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new HttpGlideUrlLoader(this.modelCache);
        }

        @Override
        public void teardown() {
        }
    }
}

/*
 * Glide loader that wraps a java.net.URL in a GlideUrl and delegates to the loader the registry
 * provides for GlideUrl to InputStream. It accepts every URL model and adds nothing beyond the
 * wrapping.
 */
package app.loader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.Options;

public class UrlLoader implements ModelLoader {
	public final ModelLoader urlLoader;

	public UrlLoader(ModelLoader urlLoader) {
		this.urlLoader = urlLoader;
	}

	@Override
	public boolean handles(Object model) {
		// The cast means a model that is not a URL throws ClassCastException instead of returning
		// false.
		return handlesUrl((URL) model);
	}

	@Override
	public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
		return buildUrlLoadData((URL) model, width, height, options);
	}

	public ModelLoader.LoadData buildUrlLoadData(URL model, int width, int height,
			Options options) {
		return this.urlLoader.buildLoadData(new GlideUrl(model), width, height, options);
	}

	public boolean handlesUrl(URL model) {
		// Every URL is accepted here; whether a fetcher can be built is left to the delegate.
		return true;
	}

	public static class Factory implements ModelLoaderFactory {

		@Override
		public ModelLoader build(MultiModelLoaderFactory multiFactory) {
			return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
		}

		@Override
		public void teardown() {
		}
	}
}

/*
 * Implements the picture selector's ImageEngine by handing each request to Glide. Every method
 * first checks the context with ActivityCompatHelper.assertValidRequest and skips the Glide call
 * when that check fails. Loads go straight into the given ImageView with Glide's defaults, and
 * pause and resume act on the requests of that context. Callers normally use the shared instance
 * from getInstance, though the public constructor also allows separate ones.
 */
package app.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * 图片加载 引擎
 */
public class GlideImageEngine implements ImageEngine {


    public GlideImageEngine() {
    }

    public static GlideImageEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The instance is created when getInstance first touches this holder class, and class
     * initialization guarantees it is created only once.
     */
    public abstract static class SingletonHolder {
        public static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }




    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // asBitmap decodes one still frame, so an animated cover appears as a static image.
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(imageView);
        }
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }

    @Override
    public void pauseRequests(Context context) {
        // 暂停 Glide 请求
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        // 恢复 Glide 请求
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).resumeRequests();
        }
    }
}

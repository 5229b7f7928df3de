package com.pelravo.android;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.f_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Glide request builder whose overrides only narrow the return type to this class, so chained
 * calls keep the ImageRequestBuilder type without casts at each call site.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> v0(RequestListener<TranscodeType> requestListener) {
        // Each override delegates unchanged and casts the result; the cast holds because the base
        // builder returns itself or a copy of the same runtime class.
        return (ImageRequestBuilder<TranscodeType>) super.v0(requestListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // Cloning keeps the runtime class, so the cast to this subclass holds for copies too.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> decode(Class<?> format) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(format);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    /**
     * Exposes the base g() under a readable name; the name is not an override, so callers must use
     * noTransition here.
     */
    public ImageRequestBuilder<TranscodeType> noTransition() {
        return (ImageRequestBuilder<TranscodeType>) super.g();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> I0(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.I0(requestListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * Returns this rather than the super result, so the chain always continues on this same
     * instance even if the base call yields another object.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> R() {
        super.R();
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> T() {
        return (ImageRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> U() {
        return (ImageRequestBuilder<TranscodeType>) super.U();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> V() {
        return (ImageRequestBuilder<TranscodeType>) super.V();
    }

    /**
     * Width and height go to the base override call unchanged; no range check is done here.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> b0(h_2 priority) {
        return (ImageRequestBuilder<TranscodeType>) super.b0(priority);
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> i0(f_2 key) {
        return (ImageRequestBuilder<TranscodeType>) super.i0(key);
    }

    /**
     * The multiplier is passed through unchanged; any validation is left to the base builder.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> k0(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.k0(sizeMultiplier);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> n0(boolean skipMemoryCache) {
        return (ImageRequestBuilder<TranscodeType>) super.n0(skipMemoryCache);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> o0(Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.o0(transformation);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> u0(boolean isAnimationAllowed) {
        return (ImageRequestBuilder<TranscodeType>) super.u0(isAnimationAllowed);
    }
}

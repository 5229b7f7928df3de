/*
 * Glide request-options subclass whose overrides call the f_2 implementation and cast the result
 * back to GlideRequestOptions, so a chain of option calls keeps this static type. None of the
 * overrides adds behaviour of its own, and each cast succeeds only if the superclass call returns
 * a GlideRequestOptions instance.
 */
package com.pelravo.android;

import android.graphics.Bitmap;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.r.a;
import com.bumptech.glide.r.f_2;

/**
 * Request options whose builder methods return this type.
 */
public final class GlideRequestOptions extends f_2 implements Cloneable {

    /**
     * The cast requires the superclass clone to produce an object of this runtime class.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions d(Class<?> type) {
        return (GlideRequestOptions) super.d(type);
    }

    @Override
    public GlideRequestOptions e(j_2 cacheStrategy) {
        return (GlideRequestOptions) super.e(cacheStrategy);
    }

    @Override
    public GlideRequestOptions f(com.bumptech.glide.load.resource.bitmap.k downsampleStrategy) {
        return (GlideRequestOptions) super.f(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions R() {
        // Unlike the other overrides, this one ignores what super.R returns and hands back this
        // object itself.
        super.R();
        return this;
    }

    @Override
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @Override
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    @Override
    public GlideRequestOptions V() {
        return (GlideRequestOptions) super.V();
    }

    @Override
    public GlideRequestOptions Z(int width, int height) {
        return (GlideRequestOptions) super.Z(width, height);
    }

    @Override
    public GlideRequestOptions b0(h_2 priority) {
        return (GlideRequestOptions) super.b0(priority);
    }

    @Override
    public <Y> GlideRequestOptions h0(com.bumptech.glide.load.h_2<Y> option, Y value) {
        return (GlideRequestOptions) super.h0(option, value);
    }

    @Override
    public GlideRequestOptions i0(com.bumptech.glide.load.f_2 key) {
        return (GlideRequestOptions) super.i0(key);
    }

    @Override
    public GlideRequestOptions k0(float multiplier) {
        return (GlideRequestOptions) super.k0(multiplier);
    }

    @Override
    public GlideRequestOptions n0(boolean skip) {
        return (GlideRequestOptions) super.n0(skip);
    }

    @Override
    public GlideRequestOptions o0(com.bumptech.glide.load.m<Bitmap> transformation) {
        return (GlideRequestOptions) super.o0(transformation);
    }

    @Override
    public GlideRequestOptions u0(boolean enabled) {
        return (GlideRequestOptions) super.u0(enabled);
    }

    /**
     * The parameter type a is the Glide class imported from com.bumptech.glide.r, not this method;
     * the argument is passed straight to super.a.
     */
    @Override
    public GlideRequestOptions a(a<?> other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }
}

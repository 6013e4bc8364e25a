/*
 * A Glide module that registers ProgressModelLoader.Factory for String models loaded as
 * InputStream, so those loads go through the progress-reporting fetcher. applyOptions leaves
 * Glide's builder settings unchanged.
 */
package com.bribelor.imageloader.progress;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.InputStream;

/**
 * Registers a String to InputStream model loader that reports download progress.
 */
public class ProgressGlideModule implements com.bumptech.glide.module.GlideModule {

  public ProgressGlideModule() {
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
  }

  @Override
  public void registerComponents(Context context, Glide glide) {
    glide.register(String.class, InputStream.class, new ProgressModelLoader.Factory());
  }
}

/*
 * Holds display defaults for views: an open flag, a back image and a theme, both ints, and a url.
 * Builder collects the first three and Build copies them into a new config; the url is only set
 * afterwards through setUrl. getContext returns the global context held by the Jigsaw singleton.
 */
package com.base.jigsaw.config;

import android.content.Context;

import com.base.jigsaw.Jigsaw;

public class ViewConfig {

	public boolean isOpen=false;
	public int mDefaultBackImage;
	public int mDefaultTheme;
	public String url;

	/**
	 * url is not taken from the builder, so it stays null until setUrl is called.
	 */
	public ViewConfig(Builder builder) {
		this.mDefaultBackImage=builder.mDefaultBackImage;
		this.mDefaultTheme=builder.mDefaultTheme;
		this.isOpen=builder.isOpen;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean open) {
		isOpen = open;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDefaultBackImage() {
		return mDefaultBackImage;
	}

	public void setDefaultBackImage(int mDefaultBackImage) {
		this.mDefaultBackImage = mDefaultBackImage;
	}

	public int getDefaultTheme() {
		return mDefaultTheme;
	}

	public void setDefaultTheme(int defaultTheme) {
		this.mDefaultTheme = defaultTheme;
	}

	public Context getContext(){
		return Jigsaw.getInstance().getGlobalContext();
	}


	public static class Builder {

		public boolean isOpen=false;
		public int mDefaultBackImage;
		public int mDefaultTheme;

		public Builder defaultActivityTheme(int defaultActivity) {
			this.mDefaultTheme = defaultActivity;
			return this;
		}

		public Builder defaultBackImage(int defaultBackImage) {
			this.mDefaultBackImage = defaultBackImage;
			return this;
		}

		public Builder isOpen(boolean isOpen) {
			this.isOpen = isOpen;
			return this;
		}

		/**
		 * Each call makes a fresh config from the builder's current values, so later builder
		 * changes do not reach configs already built.
		 */
		public ViewConfig Build() {
			return new ViewConfig(this);
		}

	}
}

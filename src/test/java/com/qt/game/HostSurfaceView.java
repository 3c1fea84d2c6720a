/*
 * A Robolectric shadow for SurfaceView that gives each view a single Holder. Attaching the view
 * runs each callback's surfaceCreated and then surfaceChanged at the layout's screen size;
 * detaching runs surfaceDestroyed and then the real detach. Tests call create and destroy directly
 * to act out the app leaving and returning. All drawing lands on one bitmap made on first lock,
 * and each post counts a frame.
 */
package com.qt.game;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part of a SurfaceView, as a device plays it: the surface is created when the view is
 * attached to the window and destroyed when it is taken off, and lockCanvas gives a canvas on a
 * screen-sized bitmap.
 */
@Implements(SurfaceView.class)
public class HostSurfaceView extends ShadowSurfaceView {
	@RealObject SurfaceView realView;
	final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		create(holder);
	}

	@Implementation
	protected void onDetachedFromWindow() {
		destroy(holder);
		// The real SurfaceView detach still runs after the callbacks, so the view's own teardown
		// is kept.
		reflector(SurfaceViewReflector.class, realView).onDetachedFromWindow();
	}

	/** The host makes a view's surface when the view is shown, and again when the app returns. */
	static void create(Holder holder) {
		for (SurfaceHolder.Callback callback : holder.callbacks) {
			callback.surfaceCreated(holder);
			// For every registered callback, surfaceCreated always comes before surfaceChanged,
			// which gets format 0 and the layout's screen size.
			callback.surfaceChanged(holder, 0, ScreenLayout.screenWidth, ScreenLayout.screenHeight);
		}
	}

	/** The host takes the surface away when the view is taken off, or the app goes to the background. */
	static void destroy(Holder holder) {
		for (SurfaceHolder.Callback callback : holder.callbacks) {
			callback.surfaceDestroyed(holder);
		}
	}

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector {
		@Direct
		void onDetachedFromWindow();
	}

	public static class Holder implements SurfaceHolder {
		/**
		 * Copy-on-write, so a callback may add or remove callbacks, or another thread may register
		 * one, while create or destroy is iterating.
		 */
		final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
		Bitmap screen;
		volatile int frames;

		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		/**
		 * Synchronized, so two drawing threads create the screen bitmap only once; every frame
		 * draws onto that same bitmap, which persists between locks.
		 */
		public synchronized Canvas lockCanvas() {
			if (screen == null) {
				screen = Bitmap.createBitmap(ScreenLayout.screenWidth, ScreenLayout.screenHeight,
						Bitmap.Config.ARGB_8888);
			}
			return new Canvas(screen);
		}

		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		public void unlockCanvasAndPost(Canvas canvas) {
			// Counts posted frames; the field is volatile so the test thread sees increments made
			// by a render thread.
			frames++;
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Rect getSurfaceFrame() {
			return new Rect(0, 0, ScreenLayout.screenWidth, ScreenLayout.screenHeight);
		}

		public Surface getSurface() {
			return null;
		}
	}
}

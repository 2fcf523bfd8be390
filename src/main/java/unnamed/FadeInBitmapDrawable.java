/*
 * Wraps a loaded bitmap in a drawable that fades in over the image view's previous drawable, and
 * can paint a small colored corner triangle marking where the bitmap was loaded from.
 * setFadingBitmap builds the drawable from the image view's current content and installs it. From
 * then on, each draw call works out the fade progress from the start time. While the fade runs,
 * each frame paints the old drawable first and then the bitmap at a partial alpha. Alpha, color
 * filter and bounds changes are passed on to the old drawable so both layers stay matched until
 * the fade ends.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 渐出式BitmapDrawable
 */
public final class FadeInBitmapDrawable extends BitmapDrawable
{

	/**
	 * 热修复补丁入口，补丁支持的方法使用补丁结果
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * One paint shared by every instance for the corner mark; drawMark sets its color before each
	 * of its two fills, so no color carries over from an earlier call.
	 */
	public static final Paint PAINT = new Paint();

	/**
	 * The image view's current drawable becomes the fade-in background. It is stopped first if
	 * animatable, so it does not keep animating underneath. The patch hook uses id 1970 and passes
	 * the two flags boxed as bytes, 1 for true.
	 */
	public static void setFadingBitmap(ImageView imageView, Context context, Bitmap bitmap,
									   ImageLoader.LoadedFrom loadedFrom, boolean noFade, boolean showMark)
	{
		if (PatchProxy.proxy(new Object[]{imageView, context, bitmap, loadedFrom,
						new Byte(noFade ? (byte) 1 : (byte) 0), new Byte(showMark ? (byte) 1 : (byte) 0)},
				null, changeQuickRedirect, true, 1970,
				new Class[]{ImageView.class, Context.class, Bitmap.class, ImageLoader.LoadedFrom.class,
						boolean.class, boolean.class}, void.class).isSupported)
		{
			return;
		}

		Drawable previous = imageView.getDrawable();
		if (previous instanceof Animatable) {
			((Animatable) previous).stop();
		}
		final FadeInBitmapDrawable drawable = new FadeInBitmapDrawable(context,
				bitmap, previous, loadedFrom, noFade, showMark);
		imageView.setImageDrawable(drawable);
	}

	/**
	 * The Animatable check reads back what the image view now holds rather than the argument, so
	 * only the drawable actually installed is started.
	 */
	public static void setDrawableWithAnimation(ImageView imageView, Drawable drawable)
	{
		if (PatchProxy.proxy(new Object[]{imageView, drawable}, null, changeQuickRedirect, true, 1971,
				new Class[]{ImageView.class, Drawable.class}, void.class).isSupported)
		{
			return;
		}

		imageView.setImageDrawable(drawable);
		if (imageView.getDrawable() instanceof Animatable) {
			((Animatable) imageView.getDrawable()).start();
		}
	}

	/**
	 * 动画激活时长
	 */
	private static final long ANIMATION_DURATION_MILLIS = 200;

	/**
	 * 左上角是否显示mark
	 */
	public final boolean showMark;

	/**
	 * 屏幕密度
	 */
	public final float density;

	/**
	 * load来源
	 */
	public final ImageLoader.LoadedFrom loadedFrom;
	/**
	 * 完全显示前的背景图
	 */
	public Drawable placeholder;
	/**
	 * 是否仍在渐出
	 */
	public boolean fadingIn;
	/**
	 * 渐出开始时间
	 */
	public long startTime;
	/**
	 * Last alpha given through setAlpha, opaque by default; the fade scales this value, so the
	 * fade ends at the caller's alpha rather than always at full opacity.
	 */
	public int alpha = 0xFF;

	/**
	 * The fade start time and the background drawable are recorded only when a fade will run;
	 * otherwise the placeholder stays null and draw takes the plain path.
	 */
	public FadeInBitmapDrawable(Context context, Bitmap bitmap,
						 Drawable previous, ImageLoader.LoadedFrom loadedFrom, boolean noFade, boolean showMark)
	{
		super(context.getResources(), bitmap);
		this.showMark = showMark;
		density = context.getResources().getDisplayMetrics().density;

		this.loadedFrom = loadedFrom;
		// A bitmap loaded from MEMORY never fades, even when noFade is false; any other source
		// fades unless noFade is true.
		fadingIn = loadedFrom != ImageLoader.LoadedFrom.MEMORY && !noFade;
		if (fadingIn)
		{
			placeholder = previous;
			startTime = SystemClock.uptimeMillis();
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1972,
				new Class[]{Canvas.class}, void.class).isSupported)
		{
			return;
		}

		if (!fadingIn)
		{
			super.draw(canvas);
		}
		else
		{
			// Progress is elapsed uptime over 200 ms, for example 50 ms after the start gives
			// 0.25; uptime is used because it is not moved by wall-clock changes.
			float normalized = (SystemClock.uptimeMillis() - startTime) / (float) ANIMATION_DURATION_MILLIS;
			if (normalized >= 1f)
			{
				// Once progress reaches 1, fading is switched off and the background is dropped,
				// so later frames draw only the bitmap.
				fadingIn = false;
				placeholder = null;
				super.draw(canvas);
			}
			else
			{
				if (placeholder != null)
				{
					placeholder.draw(canvas);
				}
				// The parent's setAlpha is called directly so the stored alpha and the
				// background's alpha are not overwritten; at 0.25 progress and alpha 255 the
				// bitmap is drawn at 63. The next lines restore the full stored alpha.
				super.setAlpha((int) (normalized * alpha));
				super.draw(canvas);
				super.setAlpha(alpha);
			}
		}

		// The mark is painted last in every branch, so it sits above both the bitmap and any
		// background.
		if (showMark)
		{
			drawMark(canvas);
		}
	}

	/**
	 * 绑定placeholder大小
	 */
	@Override
	public void onBoundsChange(Rect bounds)
	{
		// Gives the background the same bounds as the bitmap so both layers cover the same area
		// during the fade.
		if (PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 1975,
				new Class[]{Rect.class}, void.class).isSupported)
		{
			return;
		}

		if (placeholder != null)
		{
			placeholder.setBounds(bounds);
		}
		super.onBoundsChange(bounds);
	}

	@Override
	public void setAlpha(int alpha)
	{
		if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 1973,
				new Class[]{int.class}, void.class).isSupported)
		{
			return;
		}

		// Stored so the fade can scale from it in draw.
		this.alpha = alpha;
		if (placeholder != null)
		{
			placeholder.setAlpha(alpha);
		}
		super.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		if (PatchProxy.proxy(new Object[]{cf}, this, changeQuickRedirect, false, 1974,
				new Class[]{ColorFilter.class}, void.class).isSupported)
		{
			return;
		}

		if (placeholder != null)
		{
			placeholder.setColorFilter(cf);
		}
		super.setColorFilter(cf);
	}

	/**
	 * 绘制cache类型标记
	 */
	public final void drawMark(final Canvas canvas)
	{
		// A white right triangle with 16 dp legs is filled first, then a 15 dp triangle in the
		// load source's color on top. This leaves a thin white edge along the diagonal. At density
		// 2 the legs are 32 px and 30 px; the cast truncates fractional pixels.
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1976,
				new Class[]{Canvas.class}, void.class).isSupported)
		{
			return;
		}

		PAINT.setColor(Color.WHITE);
		canvas.drawPath(createTrianglePath(0, 0, (int) (16 * density)), PAINT);

		PAINT.setColor(loadedFrom.debugColor);
		canvas.drawPath(createTrianglePath(0, 0, (int) (15 * density)), PAINT);
	}

	/**
	 * Builds a right triangle whose right angle is at (x, y), with legs running right and down by
	 * length. The path is left open, and filling it closes it to the starting corner.
	 */
	public static Path createTrianglePath(int x, int y, int length)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(length)},
				null, changeQuickRedirect, true, 1977, new Class[]{int.class, int.class, int.class}, Path.class);
		if (result.isSupported)
		{
			return (Path) result.result;
		}

		Path triangle = new Path();
		triangle.moveTo(x, y);
		triangle.lineTo(x + length, y);
		triangle.lineTo(x, y + length);
		return triangle;
	}
}

package com.rentevan.pipcamera.effect.pro.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.rentevan.pipcamera.effect.pro.customviews.PointD;

/**
 * Static helpers: installed apps, screen sizes, view snapshots and plane geometry.
 */
public class AppInstallChecker {

	/**
	 * Asks the package manager whether the package is installed.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static Point getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	public static int getScreenWidth(Context context) {
		return getScreenSize(context).x;
	}

	public static int getScreenWidthDp(Context context) {
		return context.getResources().getConfiguration().screenWidthDp;
	}

	public static int dpToPx(Context context, float dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}

	/**
	 * The side of the square picture the editing screens load and lay out: the screen width.
	 */
	public static int getImageSize(Context context) {
		return getScreenWidth(context);
	}

	/**
	 * A bitmap of what the view draws at its current size.
	 */
	public static Bitmap getBitmapFromView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static double distance(double x1, double y1, double x2, double y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}

	public static PointD midpoint(double x1, double y1, double x2, double y2) {
		return new PointD((x1 + x2) / 2, (y1 + y2) / 2);
	}
}

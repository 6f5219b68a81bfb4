/*
 * Wraps one launchable activity for the app grid: its label, its icon, its package and a
 * ready-made explicit launch intent. Each entry is tied to an Application record, which decides
 * whether the icon carries a notification badge and whether the entry is restricted right now. The
 * intent is built once in the constructor, and the same instance is returned on every call. A
 * badged icon is redrawn into a new 72x72 bitmap each time it is requested.
 */
package br.com.brirerix.cloud4mobile.android.common.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import br.com.brirerix.cloud4mobile.android.common.model.Application;

public class AppInfo {
	
	private CharSequence label;
	private String packageName;
	private Drawable icon;
	private Intent launcherIntent;
	private Application applicationReference;
	
	public AppInfo(CharSequence label, Drawable icon, ActivityInfo activityInfo, Application applicationReference) {
		this.label = label;
		this.icon = icon;
        this.applicationReference = applicationReference;

		// The explicit component plus NEW_TASK lets any Context start this intent, not only an
		// Activity. The extra marks launches that come from this launcher.
		launcherIntent = new Intent();
        launcherIntent.putExtra("is_c4m_launcher", true);
		launcherIntent.setAction(Intent.ACTION_MAIN);
		launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launcherIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));

		packageName = activityInfo.packageName;
	}
	
	public CharSequence getLabel() {
		return label;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public Drawable getIcon() {
        if (applicationReference.isShowNotificationBadge()) {
            return drawNotificationBadge(icon);
        } else {
            return icon;
        }
	}

	public Intent getIntent(){
		return getLauncherIntent();
	}

	public boolean isDisabled() {
		return this.getApplicationReference().isRestrictedNow();
	}

	public Application getApplicationReference() {
		return this.applicationReference;
	}

	public Intent getLauncherIntent() {
		return this.launcherIntent;
	}

	public Drawable getIconWithNotificationBadge() {
		return drawNotificationBadge(icon);
	}

	/**
	 * The red dot has radius 10 and is centred at (62, 20). It covers x 52 to 72 and y 10 to 30,
	 * the top-right corner of the 72x72 bitmap.
	 */
	private Drawable drawNotificationBadge(Drawable icon) {
		Bitmap workingBitmap = convertToBitmap(icon, 72, 72);

		Canvas canvas = new Canvas(workingBitmap);

		Paint paint = new Paint();
		paint.setColor(Color.RED);
		canvas.drawCircle(62, 20, 10, paint);
		return new BitmapDrawable(workingBitmap);
	}

	private Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
		Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mutableBitmap);
		// setBounds changes the passed drawable itself, so the stored icon keeps 72x72 bounds
		// after any badged call.
		drawable.setBounds(0, 0, widthPixels, heightPixels);
		drawable.draw(canvas);

		return mutableBitmap;
	}
}

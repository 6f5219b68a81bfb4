/*
 * Feeds a grid or list of launchable apps and handles taps on them. At construction and on
 * refresh, it asks the system for launcher activities and keeps only those whose package matches
 * an Application returned by the subclass, wrapping each one in an AppInfo. getView binds each
 * item's icon and label through a ViewHolder stored as the view's tag. That holder also carries
 * the AppInfo that the click handler reads later. Subclasses supply the visible applications and
 * the two message templates shown when a restricted app is tapped.
 */
package br.com.brirerix.cloud4mobile.android.common.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.brirerix.cloud4mobile.android.common.model.Application;
import br.com.brirerix.cloud4mobile.android.common.model.ApplicationExecutionRestriction;
import br.com.brirerix.framework.android.PackageManagerUtils;
import br.com.brirerix.framework.android.collections.ListUtils;
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseArrayAppsAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<AppInfo> appList;
	private int layoutResourceId;
	private int iconResourceId;
	private int textViewResourceId;
	private OnAppItemClickListener onAppItemClickCallback;

	public interface OnAppItemClickListener {
		boolean canOpenApp(Context context, String packageName);
		void onClick(Context context, AppInfo appInfo);
	}

	public BaseArrayAppsAdapter(Context context, int layoutResourceId, int iconResourceId, int textViewResourceId, OnAppItemClickListener onAppItemClickCallback) {
		// This calls the abstract getAllVisibleApplications during construction. A subclass's
		// implementation therefore runs before that subclass's own constructor has assigned its
		// fields.
		appList = getAllowedApps(context);

		this.iconResourceId = iconResourceId;
		this.layoutResourceId = layoutResourceId;
		this.textViewResourceId = textViewResourceId;
		this.onAppItemClickCallback = onAppItemClickCallback;
	}

	/**
	 * Turns a minute of the day into HH:mm. For example, 545 gives hour 9 and minute 5, so
	 * "09:05". The value 1440, the end of the day, is shown as "00:00" rather than "24:00".
	 */
	private static String transformMinuteOfDayInHourMinute(int minuteOfDay) {
		if (minuteOfDay == 1440) {
			return "00:00";
		} else {
			int hour = minuteOfDay / 60;
			int minute = minuteOfDay % 60;
			return String.format(Locale.getDefault(),"%02d:%02d", hour, minute);
		}
	}

	/**
	 * Order follows the PackageManager result. A package with several launcher activities yields
	 * one AppInfo per activity, and activities whose package has no matching Application are left
	 * out.
	 */
	private ArrayList<AppInfo> getAllowedApps(Context context) {
		List<Application> applications = getAllVisibleApplications(context);
		final ArrayList<AppInfo> output = new ArrayList<>();
		
		PackageManager packageManager = context.getPackageManager();
		
		final List<ResolveInfo> launcherActivities = getAllLauncherActivities(packageManager);
		
		if (launcherActivities != null) {
			for (final ResolveInfo resolveInfo : launcherActivities) {
                Application application = findApplicationForResolveInfo(resolveInfo, applications);
                if (application != null){
                    output.add(new AppInfo(resolveInfo.loadLabel(packageManager), resolveInfo.loadIcon(packageManager), resolveInfo.activityInfo, application));
				}
			}
		}
		
		return output;
	}
	
	/**
	 * Only the package names of the returned applications are matched against installed launcher
	 * activities.
	 */
	abstract public List<Application> getAllVisibleApplications(Context context);

	private List<ResolveInfo> getAllLauncherActivities(PackageManager packageManager) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		return packageManager.queryIntentActivities(mainIntent, 0);
	}

	private Application findApplicationForResolveInfo(final ResolveInfo resolveInfo, List<Application> applications) {
		return ListUtils.find(applications, new ListUtils.Predicate<Application>() {
			@Override
			public boolean isMatch(Application application) {
				return resolveInfo.activityInfo.packageName.equals(application.getPackageName());
			}
		});
	}

	/**
	 * Looks up the child views once and stores the holder as the view's tag; both getView and
	 * onClick read it back from there.
	 */
	private ViewHolder createViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.icon = view.findViewById(iconResourceId);
		viewHolder.text = view.findViewById(textViewResourceId);
		view.setTag(viewHolder);
		return viewHolder;
	}
	
	@Override
	public void onClick(View view) {
		Context context = view.getContext();
		boolean hasCallback = onAppItemClickCallback != null;
		
		ViewHolder holder = (ViewHolder) view.getTag();
		AppInfo appInfo = holder.appInfo;

		// The checks run in this order. A restricted app only shows the explanation dialog. A
		// package that is no longer installed is silently ignored. Finally, the callback may still
		// refuse the launch.
		if (appInfo.isDisabled()){
			showAppRestrictionMessage(context, appInfo);
			return;
		}

		Intent intent = appInfo.getLauncherIntent();
		
		String packageName = appInfo.getPackageName();
		PackageManagerUtils packageManagerUtils = new PackageManagerUtils();
		if (!packageManagerUtils.packageExists(packageName, context)) {
			return;
		}

		if (hasCallback && !onAppItemClickCallback.canOpenApp(context, packageName)) {
			return;
		}
		
		try {
			context.startActivity(intent);
			
			// The callback is told only after startActivity returned without throwing. A failed
			// start is logged as a warning and the callback is skipped.
			if (hasCallback) {
				onAppItemClickCallback.onClick(context, appInfo);
			}
		} catch (Exception e) {
			Log4jWrapper log4jWrapper = new Log4jWrapper(context, BaseArrayAppsAdapter.class);
			log4jWrapper.w("Something went wrong when trying to start activity " + appInfo.getLabel() + " ("+ appInfo.getPackageName() + ")", e);
		}
	}
	
	/**
	 * Rebuilds the whole list from the system and the subclass, then tells the attached view to
	 * redraw.
	 */
	public void refresh(Context context) {
		appList = getAllowedApps(context);
		notifyDataSetChanged();
	}

	private void showAppRestrictionMessage(Context context, AppInfo appInfo) {

		Application application = appInfo.getApplicationReference();
		ApplicationExecutionRestriction todayRestriction = application.getExecutionRestrictionForToday();

		String title = appInfo.getLabel().toString();
		String message;
		// An existing restriction that is active today uses the template with three arguments: the
		// label, then the start and end times. No restriction, or one switched off for today, uses
		// the template that takes only the label.
		if (todayRestriction != null && !todayRestriction.isTodayRestrictionsDisabled()) {
			String messageForRestrictions = getMessageForRestrictions(context);

			int startTime = todayRestriction.getOffsetStart();
			int endTime = todayRestriction.getOffsetEnd();
			String startHour = transformMinuteOfDayInHourMinute(startTime);
			String endHour = transformMinuteOfDayInHourMinute(endTime);
			 message = String.format(Locale.getDefault(), messageForRestrictions, title, startHour, endHour);
		}else{
			String messageForCantUseApplicationToday = getMessageForCantUseApplicationToday(context);

			message = String.format(Locale.getDefault(), messageForCantUseApplicationToday, title);
		}

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton("OK", null);

		AlertDialog alert = dialogBuilder.create();
		alert.show();
	}

	abstract public String getMessageForRestrictions(Context context);

	abstract public String getMessageForCantUseApplicationToday(Context context);

	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public AppInfo getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id does not stay with an app when refresh changes
		// the list.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppInfo appInfo = appList.get(position);
		View view = convertView;
		ViewHolder holder;

		if (view == null) {
			
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(layoutResourceId, parent, false);
			holder = createViewHolder(view);
		} else {
			holder = (ViewHolder) view.getTag();
			
			// ConvertView was recycled, but there is still information on it about other package.
			if (!appInfo.getPackageName().equals(holder.appInfo.getPackageName())) {
				holder = createViewHolder(view);
			}
		}
		
		// The holder always needs a reference to the current AppInfo.
		holder.appInfo = appInfo;
		
		// When the application asks for a badge, getIcon draws a new badged bitmap on every bind.
		Drawable icon = appInfo.getIcon();
		holder.icon.setImageDrawable(icon);
		holder.text.setText(appInfo.getLabel());

		// The adapter itself is the click listener for every item; it tells items apart by the
		// holder in the view's tag.
		view.setOnClickListener(this);
		
		return view;
	}
	
	private static class ViewHolder {
		ImageView icon;
		TextView text;
		AppInfo appInfo;
	}
}

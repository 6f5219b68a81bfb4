/*
 * Describes one whitelisted app: its package, display alias, visibility, badge flag and a list of
 * per-weekday execution windows. getExecutionRestrictionForToday picks the entry whose dayOfWeek
 * matches today. isRestrictedNow then compares Utils.getCurrentMinuteOfDay() with that entry's
 * start and end offsets. An app with no entries, or with no entry for today, is not restricted.
 */
package br.com.brirerix.cloud4mobile.android.common.model;

import br.com.brirerix.cloud4mobile.android.common.Utils;
import br.com.brirerix.framework.android.collections.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Application implements Serializable {
    private static final long serialVersionUID = 1062116195812633517L;

    private String packageName;
    private String alias;
    private boolean visible;
    private boolean showNotificationBadge;

    /**
     * Starts empty so addRestriction can append at once; nothing here stops two entries from
     * sharing a dayOfWeek.
     */
    private List<ApplicationExecutionRestriction> executionRestrictions = new ArrayList<ApplicationExecutionRestriction>();

    public boolean isShowNotificationBadge() {
        return this.showNotificationBadge;
    }

    public void setShowNotificationBadge(final boolean showNotificationBadge) {
        this.showNotificationBadge = showNotificationBadge;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public void addRestriction(final ApplicationExecutionRestriction restriction) {
        this.executionRestrictions.add(restriction);
    }

    public List<ApplicationExecutionRestriction> getExecutionRestrictions() {
        // Returns the live list rather than a copy, so edits made through it change what
        // isRestrictedNow sees.
        return this.executionRestrictions;
    }

    public boolean hasRestrictions() {
        // A null list counts the same as an empty one.
        return this.executionRestrictions != null && !this.executionRestrictions.isEmpty();
    }

    public boolean isRestrictedNow() {
        final ApplicationExecutionRestriction restriction = this.getExecutionRestrictionForToday();
        if (restriction != null) {
            // An entry disabled for today blocks the app for the whole day, before any time check.
            if (restriction.isTodayRestrictionsDisabled()) {
                return true;
            }

            final int currentMinute = Utils.getCurrentMinuteOfDay();
            // The allowed window includes the start and excludes the end: with start 480 and end
            // 1080, minutes 479 and 1080 are restricted and 480 is not. If start is not below end,
            // every minute is restricted.
            return (currentMinute < restriction.getOffsetStart() || currentMinute >= restriction.getOffsetEnd());
        }

        return false;
    }

    public ApplicationExecutionRestriction getExecutionRestrictionForToday() {
        if (this.hasRestrictions()) {
            return ListUtils.find(this.executionRestrictions, new ListUtils.Predicate<ApplicationExecutionRestriction>() {
                @Override
                public boolean isMatch(final ApplicationExecutionRestriction executionRestriction) {
                    // Today is read again for each element tested; on a Monday Calendar gives 2,
                    // so only an entry with dayOfWeek 1 matches.
                    final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                    return executionRestriction.getDayOfWeek() == (today - 1); //Calendar.DAY_OF_WEEK is 1-based, restrictions are 0-based
                }
            });
        }

        return null;
    }

}

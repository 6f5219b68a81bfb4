package br.com.brirerix.cloud4mobile.android.common.model;

import java.io.Serializable;

/**
 * Serializable bean for when an application may run on one day of the week.
 */
public class ApplicationExecutionRestriction implements Serializable {
    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 0 is Sunday and 6 is Saturday.
     */
    private int dayOfWeek;
    /**
     * Minutes of the day bounding the allowed window: start included, end excluded. Example: 480
     * and 1080 allow 08:00 up to 17:59.
     */
    private int offsetStart;
    /**
     * Excluded end of the window described above, in minutes of the day; 1440 lets the window run
     * to the end of the day.
     */
    private int offsetEnd;
    /**
     * When true the application may not run at all that day, whatever the window says.
     */
    private boolean todayRestrictionsDisabled;

    public int getDayOfWeek() {
        return this.dayOfWeek;
    }

    public void setDayOfWeek(final int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getOffsetStart() {
        return this.offsetStart;
    }

    public void setOffsetStart(final int offsetStart) {
        this.offsetStart = offsetStart;
    }

    public int getOffsetEnd() {
        return this.offsetEnd;
    }

    public void setOffsetEnd(final int offsetEnd) {
        this.offsetEnd = offsetEnd;
    }

    public boolean isTodayRestrictionsDisabled() {
        return this.todayRestrictionsDisabled;
    }

    /**
     * When true, the offsets above have no effect for that day.
     */
    public void setTodayRestrictionsDisabled(final boolean todayRestrictionsDisabled) {
        this.todayRestrictionsDisabled = todayRestrictionsDisabled;
    }
}

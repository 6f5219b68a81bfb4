/*
 * Password modes for the launcher, each paired with a fixed integer code from 0 to 2, with a
 * lookup back from that code.
 */
package br.com.brirerix.cloud4mobile.android.common.launcher;

public enum LauncherPasswordType {
    STATIC(0),
    DYNAMIC(1),
    NONE(2);

    private int value;

    private LauncherPasswordType(int value) {
        this.value = value;
    }

    /**
     * Scans every constant for a matching code; an unknown value such as 3 returns null rather
     * than throwing.
     */
    public static LauncherPasswordType getLauncherPasswordTypeFromInt(int intValue) {
        try {
            for (LauncherPasswordType launcherPasswordType : LauncherPasswordType.values()) {
                if (launcherPasswordType.getValue() == intValue)
                    return launcherPasswordType;
            }

            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public int getValue() {
        return value;
    }
}

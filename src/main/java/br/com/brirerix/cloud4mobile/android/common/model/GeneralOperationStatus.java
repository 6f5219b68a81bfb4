package br.com.brirerix.cloud4mobile.android.common.model;

public enum GeneralOperationStatus {

    CREATED(0),
    /**
     * Operation received by the device.
     */
    RECEIVED(1),
    /**
     * Operation in execution.
     */
    IN_PROGRESS(2),
    /**
     * Operation execution finished.
     */
    FINISHED(3),
    /**
     * Operation execution canceled.
     */
    CANCELED(4),
    /**
     * Operation execution finished with error.
     */
    ERROR(5),
    /**
     * Fallback returned by get for any unmatched code. Its own code is -1.
     */
    NO_STATUS(-1);

    private GeneralOperationStatus(final int value) {
        this.value = value;
    }

    private int value;

    /**
     * Looks up the constant by its numeric code, not by ordinal. Unknown codes such as 6 or -2
     * return NO_STATUS, never null and never an exception.
     */
    public static GeneralOperationStatus get(final int value) {
        for (final GeneralOperationStatus status : values()) {
            if (status.getValue() == value) {
                return status;
            }
        }

        return NO_STATUS;
    }

    public int getValue() {
        return this.value;
    }

}

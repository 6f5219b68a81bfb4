/*
 * Holds one device policy request: the restriction it targets, whether to turn it on or off,
 * optional string parameters, and a status that an executor sets after running it. The parameter
 * map is recreated lazily whenever it is found null before a read or write through the public
 * methods. toString renders the enabled flag and the parameters for log lines.
 */
package br.com.brirerix.cloud4mobile.android.common.policy;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PolicyData implements Serializable {
    private static final long serialVersionUID = -7816554997893283975L;

    public enum PolicyType {
        AIRPLANE_MODE,
        WI_FI,
        BLUETOOTH,
        NFC,
        SAFE_MODE,
        POWER_OFF,
        CLIPBOARD,
        MICROPHONE,
        CAMERA,
        SCREEN_CAPTURE,
        HOME_KEY,
        NAVIGATION_BAR,
        STATUS_BAR,
        STATUS_BAR_EXPANSION,
        TASK_MANAGER,
        SETTINGS_CHANGES,
        CLIPBOARD_SHARE,
        OTA_UPGRADE,
        S_VOICE,
        AUDIO_RECORD,
        VIDEO_RECORD,
        HEADPHONE,
        SOFTWARE_INSTALLATION,
        SOFTWARE_UNINSTALLATION,
        FACTORY_RESET,
        SYSTEM_UPDATE,
        DEBUGGING_FEATURES,
        INSTALL_UNKNOWN_SOURCES,
        PERMISSION_POLICY,
        SET_APP_RESTRICTIONS
    }

    public enum Status {
        PENDING,
        SUCCESS,
        FAILURE,
        NOT_AVAILABLE_ON_DEVICE
    }

    private final PolicyType policyType;
    private final boolean isEnabled;

    private HashMap<String, String> optionalParameters;
    /**
     * Every new policy starts PENDING; PolicyExecutor.tryExecute later replaces it with SUCCESS,
     * FAILURE or NOT_AVAILABLE_ON_DEVICE.
     */
    private Status policyStatus = Status.PENDING;

    public PolicyData(PolicyType policyType, boolean isEnabled){
        this.policyType = policyType;
        this.isEnabled = isEnabled;
        this.optionalParameters = new HashMap<String, String>();
    }

    /**
     * Builds "[<k -> v>,<k -> v>]"; a null or empty map gives "[N/A]". Entry order follows HashMap
     * iteration, so it is not stable between runs.
     */
    private static String getStringForOptionalParameters(HashMap<String, String> optionalParameters) {
        if(optionalParameters == null || optionalParameters.isEmpty()){
            return "[N/A]";
        }

        StringBuilder parameters = new StringBuilder();

        for(Map.Entry<String, String> parameter: optionalParameters.entrySet()){
            parameters.append("<");
            parameters.append(parameter.getKey());
            parameters.append(" -> ");
            parameters.append(parameter.getValue());
            parameters.append(">");
            parameters.append(",");
        }

        // Drops the trailing comma left by the loop; the empty case returned earlier, so at least
        // one comma exists to remove.
        parameters.deleteCharAt(parameters.length()-1);

        return String.format(Locale.getDefault(), "[%s]", parameters.toString());
    }

    public void addOptionalParameter(String parameterName, String parameterValue){
        checkIfOptionalParametersIsNull();
        // A repeated parameter name overwrites the earlier value.
        this.optionalParameters.put(parameterName, parameterValue);
    }

    private void checkIfOptionalParametersIsNull() {
        if(optionalParameters == null){
            optionalParameters = new HashMap<String, String>();
        }
    }

    public Map<String, String> getOptionalParameters(){
        checkIfOptionalParametersIsNull();

        // Callers get a read-only view, so adding a parameter must go through
        // addOptionalParameter.
        return Collections.unmodifiableMap(optionalParameters);
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    public PolicyType getPolicyType() {
        return this.policyType;
    }

    public Status getStatus(){
        return policyStatus;
    }

    public void setStatus(Status policyStatus){
        this.policyStatus = policyStatus;
    }


    @Override
    public String toString(){
        // The policy type and status are not part of this text.
        return String.format(Locale.getDefault(), "POLICY: enabled=%s -- parameters=%s",
                this.isEnabled, getStringForOptionalParameters(this.optionalParameters));
    }

}

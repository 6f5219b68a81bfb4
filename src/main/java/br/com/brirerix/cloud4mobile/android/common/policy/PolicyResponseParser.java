/*
 * Turns the statuses that executors left on each policy into operation-log messages for the
 * server, plus one closing summary. parseAndSendResponse reads the wrapper's policies in order,
 * sending an IN_PROGRESS message for each failed or unavailable one, then sends success, partial
 * success or complete failure. getErrorMessage picks the per-policy message from the policy type,
 * its status and whether it was meant to enable or disable the feature. Delivery is left to
 * subclasses through sendOperationLogToServer.
 */
package br.com.brirerix.cloud4mobile.android.common.policy;

import br.com.brirerix.cloud4mobile.android.common.model.GeneralOperationStatus;
import br.com.brirerix.cloud4mobile.android.common.model.OperationLogMessage;
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData.PolicyType;
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData.Status;

public abstract class PolicyResponseParser {

	/**
	 * Statuses must already be set by PolicyParser.executeAll before parsing; otherwise every
	 * policy is still PENDING and the summary reports success.
	 */
	private final PolicyWrapper policyWrapper;
	/**
	 * Passed unchanged as the operation id in every message this parser sends.
	 */
	private final int operationReferenceId;

	public PolicyResponseParser(int operationReferenceId, PolicyWrapper policyWrapper) {
		this.operationReferenceId = operationReferenceId;
		this.policyWrapper = policyWrapper;
	}
	
	/**
	 * Two flags record whether any policy counted as succeeded and whether any counted as failed;
	 * their combination alone picks the summary.
	 */
	public void parseAndSendResponse(){
		boolean hasPolicySucceeded = false;
		boolean hasPolicyFailed = false;
		
		for(PolicyData policy : policyWrapper.getBasePolicies()){
			Status policyStatus = policy.getStatus();

			// PolicyData starts at PENDING, so null comes only from setStatus(null); it is counted
			// as success.
			if(policyStatus == null) {
				policyStatus = Status.SUCCESS;
			}
			
			switch (policyStatus) {
			case FAILURE:
				// The per-policy message goes out immediately, before the summary, so failures
				// reach the server in list order.
				sendPolicyFailure(policy);
				hasPolicyFailed = true;
				break;
			case SUCCESS:
				hasPolicySucceeded = true;

				// A successful Wi-Fi disable still counts as a failure and sends a warning.
				// Because hasPolicySucceeded is already set, the summary becomes partial success
				// rather than success.
				if (policy.getPolicyType() == PolicyType.WI_FI && !policy.isEnabled()) {
					hasPolicyFailed = true;
					sendWiFiDisabledNotAllowedWarning();
				}

				break;
			case NOT_AVAILABLE_ON_DEVICE:
				// Unavailable features take the same path as failures; getErrorMessage then picks
				// the UNAVAILABLE message.
				sendPolicyFailure(policy);
				hasPolicyFailed = true;
				break;
			// Policies that never ran, such as those PolicyParser found no executor for, set
			// neither flag and so do not affect the summary.
			case PENDING:
			default:
				break;
			}
		}
		
		// Example: statuses SUCCESS, FAILURE, PENDING set both flags and give partial success;
		// FAILURE alone gives complete failure; an empty list or only PENDING policies sets
		// neither flag and reports success.
		if(!hasPolicyFailed){
			sendSuccess();
		}
		else{
			
			if(hasPolicySucceeded)
				sendPartialSuccess();
			else
				sendCompleteFail();
		}
	}

	/**
	 * Sent as IN_PROGRESS with an event, like the per-policy failures, ahead of the summary.
	 */
	private void sendWiFiDisabledNotAllowedWarning(){
		sendOperationLogToServer(this.operationReferenceId, GeneralOperationStatus.IN_PROGRESS, OperationLogMessage.POLICY_WIFI_NOT_ALLOWED, true);
	}
	
	/**
	 * FINISHED without an event; reached only when no policy counted as failed.
	 */
	private void sendSuccess(){
		sendOperationLogToServer(this.operationReferenceId, GeneralOperationStatus.FINISHED, OperationLogMessage.POLICY_SUCCESS, false);
	}
	
	/**
	 * ERROR status; reached when at least one policy failed and none counted as succeeded.
	 */
	private void sendCompleteFail(){
		sendOperationLogToServer(this.operationReferenceId, GeneralOperationStatus.ERROR, OperationLogMessage.POLICY_FAIL, false);
	}
	
	/**
	 * Still FINISHED rather than ERROR: at least one policy succeeded alongside a failure, which
	 * includes a lone successful Wi-Fi disable.
	 */
	private void sendPartialSuccess(){
		sendOperationLogToServer(this.operationReferenceId, GeneralOperationStatus.FINISHED, OperationLogMessage.POLICY_PARTIAL_SUCCESS, true);
	}

	/**
	 * Callers pass only FAILURE or NOT_AVAILABLE_ON_DEVICE policies, which is what
	 * getErrorMessage's status checks assume.
	 */
	private void sendPolicyFailure(PolicyData policy) {
		OperationLogMessage errorMessage = getErrorMessage(policy);
		sendOperationLogToServer(this.operationReferenceId, GeneralOperationStatus.IN_PROGRESS, errorMessage, true);
	}
	
	/**
	 * Each feature case tests unavailability first, then uses isEnabled to choose between the
	 * enable-failed and disable-failed message; for example, a failed CAMERA policy with isEnabled
	 * false yields POLICY_CAMERA_DISABLE_FAIL.
	 */
	private OperationLogMessage getErrorMessage(PolicyData policy) {
		switch (policy.getPolicyType()) {
		
		
		case AIRPLANE_MODE:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_AIRPLANE_MODE_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_AIRPLANE_MODE_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_AIRPLANE_MODE_DISABLE_FAIL;
		case WI_FI:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_WIFI_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_WIFI_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_WIFI_DISABLE_FAIL;
		case BLUETOOTH:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_BLUETOOTH_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_BLUETOOTH_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_BLUETOOTH_DISABLE_FAIL;
		case NFC:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_NFC_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_NFC_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_NFC_DISABLE_FAIL;
		case SAFE_MODE:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_SAFE_MODE_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_SAFE_MODE_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_SAFE_MODE_DISABLE_FAIL;
		case POWER_OFF:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_POWER_OFF_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_POWER_OFF_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_POWER_OFF_DISABLE_FAIL;
			
		case CLIPBOARD:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_CLIPBOARD_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_CLIPBOARD_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_CLIPBOARD_DISABLE_FAIL;
		case MICROPHONE:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_MICROPHONE_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_MICROPHONE_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_MICROPHONE_DISABLE_FAIL;
		case CAMERA:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_CAMERA_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_CAMERA_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_CAMERA_DISABLE_FAIL;
			
		case SCREEN_CAPTURE:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_SCREEN_CAPTURE_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_SCREEN_CAPTURE_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_SCREEN_CAPTURE_DISABLE_FAIL;
			
		case HOME_KEY:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_HOME_KEY_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_HOME_KEY_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_HOME_KEY_DISABLE_FAIL;
			
		case NAVIGATION_BAR:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_NAVIGATION_BAR_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_NAVIGATION_BAR_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_NAVIGATION_BAR_DISABLE_FAIL;
			
		case STATUS_BAR:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_STATUS_BAR_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_STATUS_BAR_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_STATUS_BAR_DISABLE_FAIL;
			
		case STATUS_BAR_EXPANSION:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_STATUS_BAR_EXPANSION_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_STATUS_BAR_EXPANSION_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_STATUS_BAR_EXPANSION_DISABLE_FAIL;
			
		case TASK_MANAGER:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_TASK_MANAGER_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_TASK_MANAGER_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_TASK_MANAGER_DISABLE_FAIL;
			
		case SETTINGS_CHANGES:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_SETTINGS_CHANGES_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_SETTINGS_CHANGES_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_SETTINGS_CHANGES_DISABLE_FAIL;
			
		case CLIPBOARD_SHARE:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_CLIPBOARD_SHARE_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_CLIPBOARD_SHARE_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_CLIPBOARD_SHARE_DISABLE_FAIL;
			
		case OTA_UPGRADE:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_OTA_UPGRADE_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_OTA_UPGRADE_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_OTA_UPGRADE_DISABLE_FAIL;
			
		case S_VOICE:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_S_VOICE_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_S_VOICE_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_S_VOICE_DISABLE_FAIL;
			
		case AUDIO_RECORD:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_AUDIO_RECORD_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_AUDIO_RECORD_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_AUDIO_RECORD_DISABLE_FAIL;
			
		case VIDEO_RECORD:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_VIDEO_RECORD_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_VIDEO_RECORD_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_VIDEO_RECORD_DISABLE_FAIL;
			
		case HEADPHONE:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_HEADPHONE_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_HEADPHONE_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_HEADPHONE_DISABLE_FAIL;
			
		case SOFTWARE_INSTALLATION:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_SOFTWARE_INSTALLATION_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_SOFTWARE_INSTALLATION_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_SOFTWARE_INSTALLATION_DISABLE_FAIL;
			
		case SOFTWARE_UNINSTALLATION:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.POLICY_SOFTWARE_UNINSTALLATION_UNAVAILABLE;
			else if(policy.isEnabled())
				return OperationLogMessage.POLICY_SOFTWARE_UNINSTALLATION_ENABLE_FAIL;
			else
				return OperationLogMessage.POLICY_SOFTWARE_UNINSTALLATION_DISABLE_FAIL;
		// App restrictions have no enable or disable variant, so any status other than unavailable
		// maps to the single failed message.
		case SET_APP_RESTRICTIONS:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.SET_APPLICATION_RESTRICTIONS_UNAVAILABLE;
			else
				return	OperationLogMessage.SET_APPLICATION_RESTRICTIONS_FAILED;
		case FACTORY_RESET:
			if(policy.getStatus() == Status.NOT_AVAILABLE_ON_DEVICE)
				return OperationLogMessage.SET_APPLICATION_RESTRICTIONS_UNAVAILABLE;
			else
				return OperationLogMessage.SET_APPLICATION_RESTRICTIONS_FAILED;
		// Types without a case, namely SYSTEM_UPDATE, DEBUGGING_FEATURES, INSTALL_UNKNOWN_SOURCES
		// and PERMISSION_POLICY, land here when they fail or are unavailable; the exception
		// propagates out of parseAndSendResponse, so no summary is sent.
		default:
			throw new RuntimeException("New operation type was not handled in " + PolicyResponseParser.class.getName());
		}
		
	}

	/**
	 * Implemented by subclasses to deliver one log entry; addEvent is true for per-policy
	 * messages, the Wi-Fi warning and partial success, and false for full success and complete
	 * failure.
	 */
	protected abstract void sendOperationLogToServer(int operationId, GeneralOperationStatus status, OperationLogMessage observation, boolean addEvent);
}

/*
 * Base for running a single policy on the device: tryExecute checks availability, runs the
 * subclass's execute, logs the outcome with the subclass tag and function name, and records the
 * result as the policy's status. An exception from either the availability check or execute
 * becomes FAILURE instead of propagating.
 */
package br.com.brirerix.cloud4mobile.android.common.policy;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData.Status;
import br.com.brirerix.framework.android.logging.ILog;

public abstract class PolicyExecutor {
	protected final PolicyData policyData;
	protected final ILog log;

	public PolicyExecutor(PolicyData policyData, ILog log){
		super();
		
		this.policyData = policyData;
		this.log = log;
	}

	/**
	 * Package-private; PolicyParser.executeAll calls it. SUCCESS is set only after execute
	 * returns, so a throw leaves FAILURE as the final status.
	 */
	void tryExecute(){
		try {
			if(!checkIsAvailable()){
				logNotAvailable();
				policyData.setStatus(Status.NOT_AVAILABLE_ON_DEVICE);
			}
			else{
				execute(policyData);
				logSuccess();
				policyData.setStatus(Status.SUCCESS);
			}
		}
		catch(Exception e){
			logException(e);
			policyData.setStatus(Status.FAILURE);
		}
	}

	private void logSuccess(){
		log.d(getTag() + ": Function '" + getFunctionName() + "' executed with success (" + this.policyData + ").");
	}
	
	private void logException(Exception e){
		log.w(getTag() + ": Error while executing function '" + getFunctionName() + "' (" + this.policyData + ").", e);
	}
	
	private void logNotAvailable(){
		log.w(getTag() + ": Error '" + getFunctionName() + "' is not available in the device.");
	}

	protected abstract boolean checkIsAvailable();

	protected abstract void execute(PolicyData policy) throws Exception;

	protected abstract String getFunctionName();
	
	protected abstract String getTag();
}

/*
 * Walks the wrapper's policies in list order and hands each to the executor a subclass picks for
 * it; a null executor means the policy is skipped and stays PENDING.
 */
package br.com.brirerix.cloud4mobile.android.common.policy;

public abstract class PolicyParser {

	private final PolicyWrapper policyWrapper;

	public PolicyParser(PolicyWrapper policyWrapper) {
		this.policyWrapper = policyWrapper;
	}
	
	public void executeAll(){
		for(PolicyData policy : policyWrapper.getBasePolicies()) {
			PolicyExecutor policyTypeExecutor = getPolicyTypeExecutor(policy);
			
			if(policyTypeExecutor != null) policyTypeExecutor.tryExecute();
		}
	}

	public abstract PolicyExecutor getPolicyTypeExecutor(PolicyData policy);
	
}

/*
 * Serializable ordered list of policies shared by PolicyParser and PolicyResponseParser;
 * getBasePolicies returns the backing list itself rather than a copy, and duplicates are kept as
 * added.
 */
package br.com.brirerix.cloud4mobile.android.common.policy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PolicyWrapper implements Serializable {

	private static final long serialVersionUID = 221956053247138344L;

	private ArrayList<PolicyData> policiesData = new ArrayList<PolicyData>();
	
	public void addPolicy(PolicyData policy){
		this.policiesData.add(policy);
	}
	
	public List<PolicyData> getBasePolicies(){
		return this.policiesData;
	}
}

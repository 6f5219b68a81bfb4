/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.net.firewall;

import java.util.ArrayList;
import java.util.List;

/** The device's domain filter rules, one response per rule handed in. */
public class Firewall {

    private final List<DomainFilterRule> domainFilterRules = new ArrayList<>();

    /** A rule without an application fails; the others are added. */
    public FirewallResponse[] addDomainFilterRules(List<DomainFilterRule> rules) {
        if (rules == null) {
            return new FirewallResponse[] {new FirewallResponse(FirewallResponse.Result.FAILED)};
        }
        FirewallResponse[] responses = new FirewallResponse[rules.size()];
        for (int i = 0; i < rules.size(); i++) {
            DomainFilterRule rule = rules.get(i);
            if (rule == null || packageOf(rule) == null) {
                responses[i] = new FirewallResponse(FirewallResponse.Result.FAILED);
            } else {
                domainFilterRules.add(rule);
                responses[i] = new FirewallResponse(FirewallResponse.Result.SUCCESS);
            }
        }
        return responses;
    }

    /** The rules of the given packages, in the order they were added; null means every package. */
    public List<DomainFilterRule> getDomainFilterRules(List<String> packageNames) {
        List<DomainFilterRule> rules = new ArrayList<>();
        for (DomainFilterRule rule : domainFilterRules) {
            if (packageNames == null || packageNames.contains(packageOf(rule))) {
                rules.add(rule);
            }
        }
        return rules;
    }

    /** A rule the device does not hold fails; the others are removed. */
    public FirewallResponse[] removeDomainFilterRules(List<DomainFilterRule> rules) {
        if (rules == null) {
            return new FirewallResponse[] {new FirewallResponse(FirewallResponse.Result.FAILED)};
        }
        FirewallResponse[] responses = new FirewallResponse[rules.size()];
        for (int i = 0; i < rules.size(); i++) {
            boolean removed = domainFilterRules.remove(rules.get(i));
            responses[i] = new FirewallResponse(removed ? FirewallResponse.Result.SUCCESS : FirewallResponse.Result.FAILED);
        }
        return responses;
    }

    private static String packageOf(DomainFilterRule rule) {
        return rule.getAppIdentity() == null ? null : rule.getAppIdentity().getPackageName();
    }
}

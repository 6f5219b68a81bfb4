/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.net.firewall;

import com.samsung.android.knox.AppIdentity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Domains denied and allowed to one application. */
public class DomainFilterRule {

    private final AppIdentity appIdentity;
    private final List<String> denyDomains;
    private final List<String> allowDomains;

    public DomainFilterRule(AppIdentity appIdentity, List<String> denyDomains, List<String> allowDomains) {
        this.appIdentity = appIdentity;
        this.denyDomains = denyDomains == null ? new ArrayList<>() : new ArrayList<>(denyDomains);
        this.allowDomains = allowDomains == null ? new ArrayList<>() : new ArrayList<>(allowDomains);
    }

    public AppIdentity getAppIdentity() {
        return appIdentity;
    }

    public List<String> getDenyDomains() {
        return Collections.unmodifiableList(denyDomains);
    }

    public List<String> getAllowDomains() {
        return Collections.unmodifiableList(allowDomains);
    }
}

/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.restriction;

/**
 * Call restrictions: a pattern of numbers that are restricted and a pattern of exceptions to it,
 * for incoming and outgoing calls. Null means none is set.
 */
public class PhoneRestrictionPolicy {

    private String incomingCallRestriction;
    private String incomingCallExceptionPattern;
    private String outgoingCallRestriction;
    private String outgoingCallExceptionPattern;

    public boolean setIncomingCallRestriction(String pattern) {
        if (pattern == null) {
            return false;
        }
        incomingCallRestriction = pattern;
        return true;
    }

    public boolean setIncomingCallExceptionPattern(String pattern) {
        if (pattern == null) {
            return false;
        }
        incomingCallExceptionPattern = pattern;
        return true;
    }

    public boolean removeIncomingCallRestriction() {
        incomingCallRestriction = null;
        return true;
    }

    public boolean removeIncomingCallExceptionPattern() {
        incomingCallExceptionPattern = null;
        return true;
    }

    public boolean setOutgoingCallRestriction(String pattern) {
        if (pattern == null) {
            return false;
        }
        outgoingCallRestriction = pattern;
        return true;
    }

    public boolean setOutgoingCallExceptionPattern(String pattern) {
        if (pattern == null) {
            return false;
        }
        outgoingCallExceptionPattern = pattern;
        return true;
    }

    public boolean removeOutgoingCallRestriction() {
        outgoingCallRestriction = null;
        return true;
    }

    public boolean removeOutgoingCallExceptionPattern() {
        outgoingCallExceptionPattern = null;
        return true;
    }

    // Read-back members for tests.

    public String getIncomingCallRestriction() {
        return incomingCallRestriction;
    }

    public String getIncomingCallExceptionPattern() {
        return incomingCallExceptionPattern;
    }

    public String getOutgoingCallRestriction() {
        return outgoingCallRestriction;
    }

    public String getOutgoingCallExceptionPattern() {
        return outgoingCallExceptionPattern;
    }
}

/*
 * Carries one email account's settings as a plain serializable bean: the address, then matching
 * fields for the incoming and the outgoing server. Each server has a protocol, host, port, login,
 * password and three connection flags. Every accessor reads or writes its field directly with no
 * checks, so values come back exactly as they were set.
 */
package br.com.brirerix.cloud4mobile.android.common.model;

import java.io.Serializable;

public class EmailAccountConfigurationCommon implements Serializable {
    private static final long serialVersionUID = -6074313670257632694L;

    private String emailAddress;
    /**
     * Free-form protocol name; nothing in this class checks it against a known set.
     */
    private String incomingProtocol;
    private String incomingServerAddress;
    /**
     * Left at 0 until set; there is no range check, so any int, including a negative one, is
     * stored as given.
     */
    private int incomingServerPort;
    private String incomingServerLogin;
    /**
     * Held as a plain string and part of the serialized state like every other field.
     */
    private String incomingServerPassword;

    /**
     * The outgoing group mirrors the incoming fields name for name, and each side is read and
     * written on its own.
     */
    private String outgoingProtocol;
    private String outgoingServerAddress;
    private int outgoingServerPort;
    private String outgoingServerLogin;
    private String outgoingServerPassword;

    /**
     * SSL and TLS are separate booleans, both false by default; nothing here stops both from being
     * true at once, so callers decide which one applies.
     */
    private boolean incomingServerUseSSL;
    private boolean incomingServerUseTLS;
    /**
     * Stored and returned as given; this class does not act on it.
     */
    private boolean incomingServerAcceptAllCertificates;

    /**
     * The same three flags as the incoming side, kept apart so each server can be set differently.
     */
    private boolean outgoingServerUseSSL;
    private boolean outgoingServerUseTLS;
    private boolean outgoingServerAcceptAllCertificates;

    /**
     * Returned as set, possibly null if never assigned.
     */
    public String getEmailAddress() {
        return this.emailAddress;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getIncomingProtocol() {
        return this.incomingProtocol;
    }

    public void setIncomingProtocol(final String incomingProtocol) {
        this.incomingProtocol = incomingProtocol;
    }

    public String getIncomingServerAddress() {
        return this.incomingServerAddress;
    }

    public void setIncomingServerAddress(final String incomingServerAddress) {
        this.incomingServerAddress = incomingServerAddress;
    }

    /**
     * Returns 0 when no port was ever set.
     */
    public int getIncomingServerPort() {
        return this.incomingServerPort;
    }

    public void setIncomingServerPort(final int incomingServerPort) {
        this.incomingServerPort = incomingServerPort;
    }

    public String getIncomingServerLogin() {
        return this.incomingServerLogin;
    }

    public void setIncomingServerLogin(final String incomingServerLogin) {
        this.incomingServerLogin = incomingServerLogin;
    }

    public String getIncomingServerPassword() {
        return this.incomingServerPassword;
    }

    public void setIncomingServerPassword(final String incomingServerPassword) {
        this.incomingServerPassword = incomingServerPassword;
    }

    public String getOutgoingProtocol() {
        return this.outgoingProtocol;
    }

    public void setOutgoingProtocol(final String outgoingProtocol) {
        this.outgoingProtocol = outgoingProtocol;
    }

    public String getOutgoingServerAddress() {
        return this.outgoingServerAddress;
    }

    public void setOutgoingServerAddress(final String outgoingServerAddress) {
        this.outgoingServerAddress = outgoingServerAddress;
    }

    public int getOutgoingServerPort() {
        return this.outgoingServerPort;
    }

    public void setOutgoingServerPort(final int outgoingServerPort) {
        this.outgoingServerPort = outgoingServerPort;
    }

    public String getOutgoingServerLogin() {
        return this.outgoingServerLogin;
    }

    public void setOutgoingServerLogin(final String outgoingServerLogin) {
        this.outgoingServerLogin = outgoingServerLogin;
    }

    public String getOutgoingServerPassword() {
        return this.outgoingServerPassword;
    }

    public void setOutgoingServerPassword(final String outgoingServerPassword) {
        this.outgoingServerPassword = outgoingServerPassword;
    }

    /**
     * From here the accessors cover the six connection flags, outgoing first; each returns false
     * until its setter runs.
     */
    public boolean isOutgoingServerUseSSL() {
        return outgoingServerUseSSL;
    }

    public void setOutgoingServerUseSSL(boolean outgoingServerUseSSL) {
        this.outgoingServerUseSSL = outgoingServerUseSSL;
    }

    public boolean isOutgoingServerUseTLS() {
        return outgoingServerUseTLS;
    }

    public void setOutgoingServerUseTLS(boolean outgoingServerUseTLS) {
        this.outgoingServerUseTLS = outgoingServerUseTLS;
    }

    public boolean isOutgoingServerAcceptAllCertificates() {
        return outgoingServerAcceptAllCertificates;
    }

    public void setOutgoingServerAcceptAllCertificates(boolean outgoingServerAcceptAllCertificates) {
        this.outgoingServerAcceptAllCertificates = outgoingServerAcceptAllCertificates;
    }

    public boolean isIncomingServerUseSSL() {
        return incomingServerUseSSL;
    }

    public void setIncomingServerUseSSL(boolean incomingServerUseSSL) {
        this.incomingServerUseSSL = incomingServerUseSSL;
    }

    public boolean isIncomingServerUseTLS() {
        return incomingServerUseTLS;
    }

    public void setIncomingServerUseTLS(boolean incomingServerUseTLS) {
        this.incomingServerUseTLS = incomingServerUseTLS;
    }

    public boolean isIncomingServerAcceptAllCertificates() {
        return incomingServerAcceptAllCertificates;
    }

    public void setIncomingServerAcceptAllCertificates(boolean incomingServerAcceptAllCertificates) {
        this.incomingServerAcceptAllCertificates = incomingServerAcceptAllCertificates;
    }

}

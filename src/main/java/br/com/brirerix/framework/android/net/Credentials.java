/*
 * Deprecated holder of a user principal and its password.
 */
package br.com.brirerix.framework.android.net;

import java.security.Principal;

/**
 * Classe depreciada.
 */
@Deprecated
public interface Credentials {

	public Principal getUserPrincipal();

	public String getPassword();

}

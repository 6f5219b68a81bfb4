/*
 * Deprecated contract that builds an HTTP authentication from a request, its body bytes and
 * credentials.
 */
package br.com.brirerix.framework.android.net;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpRequest;

/**
 * Classe depreciada.
 */
@Deprecated
public interface AuthenticationModule {

	public HttpAuthentication getAuthentication(
			HttpRequest httpRequest,
			byte[] requestBody, Credentials credentials);

}

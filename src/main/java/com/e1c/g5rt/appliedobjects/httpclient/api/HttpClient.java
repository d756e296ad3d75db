/*
 * Holds mutable, client-wide settings that chained with* calls set and return this instance. It
 * also turns a method name and URL into an HttpRequest that copies those settings when it is
 * created. Each createRequestXXX shortcut delegates to createRequest, which resolves the URL
 * against the base URL when one is set and wraps a bad or relative result in HttpClientException.
 * Changing the client after a request is made leaves that request unchanged. Contexts start empty
 * and carry only an authentication, which execute prefers over the request's own.
 */
package com.e1c.g5rt.appliedobjects.httpclient.api;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.config.RequestConfig;
import org.threeten.bp.Duration;

/**
 * HTTP-клиент: хранит настройки запросов и создает запросы и их контексты.
 */
public final class HttpClient implements IHttpClient
{
	// Zero timeouts mean no limit.
	private Duration connectionTimeout = Duration.ZERO;
	private Duration requestTimeout = Duration.ZERO;
	/**
	 * This is Apache HttpClient's default limit, which the tests expect to be 50. A value of zero
	 * or less turns redirect following off when a request executes.
	 */
	private int maxRedirects = RequestConfig.DEFAULT.getMaxRedirects();
	/**
	 * Stays null until withBaseURL is called, and while it is null createRequest accepts only
	 * absolute URLs.
	 */
	private String baseURL;
	private InternetProxy proxy;
	private HttpAuthentication authentication;
	/**
	 * No custom trust store, certificate check on and CryptoPro TLS off, so requests start with
	 * the JVM's own trust.
	 */
	private IHttpClientSslParameters sslParameters = new HttpClientSslParameters(null, false, false);

	@Override
	public Duration getConnectionTimeout()
	{
		return connectionTimeout;
	}

	@Override
	public Duration getRequestTimeout()
	{
		return requestTimeout;
	}

	@Override
	public int getMaxRedirects()
	{
		return maxRedirects;
	}

	@Override
	public String getBaseURL()
	{
		return baseURL;
	}

	@Override
	public HttpAuthentication getHttpAuthenticate()
	{
		return authentication;
	}

	@Override
	public InternetProxy getProxy()
	{
		return proxy;
	}

	@Override
	public IHttpClientSslParameters getSslParameters()
	{
		return sslParameters;
	}

	@Override
	public IHttpClient withConnectionTimeout(final Duration timeout)
	{
		connectionTimeout = timeout;
		return this;
	}

	@Override
	public IHttpClient withRequestTimeout(final Duration timeout)
	{
		requestTimeout = timeout;
		return this;
	}

	@Override
	public IHttpClient withMaxRedirects(final int redirectsCount)
	{
		maxRedirects = redirectsCount;
		return this;
	}

	@Override
	public IHttpClient withBaseURL(final String baseURL)
	{
		this.baseURL = baseURL;
		return this;
	}

	@Override
	public IHttpClient withProxy(final InternetProxy proxy)
	{
		this.proxy = proxy;
		return this;
	}

	@Override
	public IHttpClient withAuthenticate(final HttpAuthentication auth)
	{
		authentication = auth;
		return this;
	}

	@Override
	public IHttpClient withSecurityParameters(final Object securityParameters)
	{
		// The argument is cast unchecked, so anything that is not an IHttpClientSslParameters
		// fails here with ClassCastException.
		return withSslParameters((IHttpClientSslParameters)securityParameters);
	}

	@Override
	public IHttpClient withCryptoProTls(final boolean cryptoProTlsEnabled)
	{
		// Builds a new parameters object that keeps the current store and check flag rather than
		// changing the old one. Requests created earlier still hold the old object and so keep
		// their TLS choice.
		return withSslParameters(new HttpClientSslParameters(sslParameters.getTrustedCertificateStore(),
			sslParameters.omitCertificateCheck(), cryptoProTlsEnabled));
	}

	@Override
	public IHttpClient withSslParameters(final IHttpClientSslParameters sslParameters)
	{
		this.sslParameters = sslParameters;
		return this;
	}

	@Override
	public IHttpRequest createRequestGET(final String url) throws HttpClientException
	{
		return createRequest("GET", url);
	}

	@Override
	public IHttpRequest createRequestHEAD(final String url) throws HttpClientException
	{
		return createRequest("HEAD", url);
	}

	@Override
	public IHttpRequest createRequestPOST(final String url) throws HttpClientException
	{
		return createRequest("POST", url);
	}

	@Override
	public IHttpRequest createRequestPUT(final String url) throws HttpClientException
	{
		return createRequest("PUT", url);
	}

	@Override
	public IHttpRequest createRequestPATCH(final String url) throws HttpClientException
	{
		return createRequest("PATCH", url);
	}

	@Override
	public IHttpRequest createRequestOPTIONS(final String url) throws HttpClientException
	{
		return createRequest("OPTIONS", url);
	}

	@Override
	public IHttpRequest createRequestDELETE(final String url) throws HttpClientException
	{
		return createRequest("DELETE", url);
	}

	@Override
	public IHttpRequest createRequestTRACE(final String url) throws HttpClientException
	{
		return createRequest("TRACE", url);
	}

	@Override
	public IHttpRequest createRequestCONNECT(final String url) throws HttpClientException
	{
		return createRequest("CONNECT", url);
	}

	@Override
	public IHttpRequest createRequest(final String method, final String url) throws HttpClientException
	{
		try
		{
			URI uri = baseURL == null ? new URI(url) : new URI(baseURL).resolve(new URI(url));
			if (!uri.isAbsolute())
			{
				// Thrown as URISyntaxException so that the single catch below wraps it too;
				// without a base URL, a relative url such as items ends here.
				throw new URISyntaxException(url, "An absolute URL or a base URL is needed");
			}
			// The request copies the client's settings at this point, so later with* calls do not
			// reach it.
			return new HttpRequest(method, uri, this);
		}
		catch (URISyntaxException e)
		{
			throw new HttpClientException("Invalid URL: " + url, e);
		}
	}

	@Override
	public IHttpContext createHttpContext()
	{
		// Returns a fresh context on each call, sharing no state with the client; its
		// authentication starts as null.
		return new HttpContext();
	}
}

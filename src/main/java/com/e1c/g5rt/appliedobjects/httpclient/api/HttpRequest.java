/*
 * Carries one HTTP call from setup to sending. The constructor snapshots the creating client's
 * timeouts, redirect limit, proxy, authentication and TLS parameters, and the setters then change
 * only this request. Headers and a body (text, a streaming producer or a file) are stored until
 * execute. Execute builds an Apache request, a credentials provider for the target and the proxy,
 * a TLS socket factory and a new Apache client for that one call. On success the Apache client and
 * response pass to HttpResponse, whose close frees both; if sending fails, the client is closed
 * here instead.
 */
package com.e1c.g5rt.appliedobjects.httpclient.api;

import com.e1c.g5.rt.http.HttpHeaders;
import com.e1c.g5.rt.http.IHttpHeaders;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpAuthenticationScheme;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.TrustAllStrategy;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.ssl.SSLContexts;
import org.threeten.bp.Duration;

/**
 * Request created by HttpClient with the client's settings at that moment.
 */
final class HttpRequest implements IHttpRequest
{
	private final String method;
	private final URI uri;
	private Duration connectionTimeout;
	private Duration requestTimeout;
	private int maxRedirects;
	private InternetProxy proxy;
	/**
	 * May be null, which means no credentials for the target host unless a context supplies some.
	 */
	private IHttpAuthMethod authentication;
	private final IHttpClientSslParameters sslParameters;
	private IHttpHeaders headers = new HttpHeaders();
	/**
	 * Null, or the last value given to one of the three setContent overloads: a String, an
	 * IContentProducer or a File. createEntity relies on it being one of these.
	 */
	private Object content;

	/**
	 * Package-private and reached through the client's createRequest, which has already checked
	 * that the URI is absolute.
	 */
	HttpRequest(final String method, final URI uri, final IHttpClient client)
	{
		this.method = method;
		this.uri = uri;
		connectionTimeout = client.getConnectionTimeout();
		requestTimeout = client.getRequestTimeout();
		maxRedirects = client.getMaxRedirects();
		proxy = client.getProxy();
		authentication = client.getHttpAuthenticate();
		sslParameters = client.getSslParameters();
	}

	@Override
	public String getHttpMethod()
	{
		return method;
	}

	@Override
	public String getURLString()
	{
		return uri.toString();
	}

	@Override
	public URI getURL()
	{
		return uri;
	}

	@Override
	public Duration getConnectionTimeout()
	{
		return connectionTimeout;
	}

	@Override
	public IHttpRequest setConnectionTimeout(final Duration timeout)
	{
		connectionTimeout = timeout;
		return this;
	}

	@Override
	public Duration getRequestTimeout()
	{
		return requestTimeout;
	}

	@Override
	public IHttpRequest setRequestTimeout(final Duration timeout)
	{
		requestTimeout = timeout;
		return this;
	}

	@Override
	public int getMaxRedirects()
	{
		return maxRedirects;
	}

	@Override
	public InternetProxy getProxy()
	{
		return proxy;
	}

	@Override
	public IHttpRequest setProxy(final InternetProxy proxy)
	{
		this.proxy = proxy;
		return this;
	}

	@Override
	public IHttpAuthMethod getHttpAuthenticate()
	{
		return authentication;
	}

	@Override
	public IHttpClientSslParameters getSslParameters()
	{
		return sslParameters;
	}

	@Override
	public IHttpRequest addHeader(final String headerName, final Object value)
	{
		// String.valueOf turns a number such as 1 into the text 1, and a null value into the text
		// null.
		headers.add(headerName, String.valueOf(value));
		return this;
	}

	@Override
	public IHttpRequest addHeaders(final IHttpHeaders headers)
	{
		// Here the parameter hides the field, so this walks the given headers and appends each
		// pair to the request's own headers through addHeader.
		headers.forEach(this::addHeader);
		return this;
	}

	@Override
	public IHttpRequest setHeader(final String headerName, final Object headerValue)
	{
		headers.set(headerName, String.valueOf(headerValue));
		return this;
	}

	@Override
	public IHttpRequest removeHeader(final String headerName)
	{
		headers.remove(headerName);
		return this;
	}

	@Override
	public IHttpRequest clearHeaders()
	{
		headers.clear();
		return this;
	}

	@Override
	public IHttpHeaders getHeaders()
	{
		return headers;
	}

	@Override
	public IHttpRequest setHeaders(final IHttpHeaders headers)
	{
		// A new headers object replaces the old one before copying. An object that getHeaders
		// returned earlier is then no longer the request's, and the given headers are copied
		// rather than shared.
		this.headers = new HttpHeaders();
		return addHeaders(headers);
	}

	@Override
	public IHttpRequest setHeaderContentType(final Object contentType)
	{
		return setHeader("Content-Type", contentType);
	}

	@Override
	public IHttpRequest setHeaderCookie(final Object cookie)
	{
		return setHeader("Cookie", cookie);
	}

	@Override
	public IHttpRequest setHeaderUserAgent(final Object userAgent)
	{
		return setHeader("User-Agent", userAgent);
	}

	@Override
	public IHttpRequest setMaxRedirects(final int maxRedirects)
	{
		this.maxRedirects = maxRedirects;
		return this;
	}

	@Override
	public IHttpRequest setAuthentication(final IHttpAuthMethod auth)
	{
		authentication = auth;
		return this;
	}

	@Override
	public ICloseableHttpResponse execute(final IHttpContext context) throws HttpClientException
	{
		// Durations go to Apache in whole milliseconds, where zero means no limit. Redirects are
		// followed only when maxRedirects is above zero, so a limit of 0 returns a 302 as it is. A
		// chain longer than the limit fails with an IOException.
		RequestBuilder builder = RequestBuilder.create(method).setUri(uri).setEntity(createEntity())
			.setConfig(RequestConfig.custom().setConnectTimeout((int)connectionTimeout.toMillis())
				.setSocketTimeout((int)requestTimeout.toMillis()).setRedirectsEnabled(maxRedirects > 0)
				.setMaxRedirects(maxRedirects).build());
		// Headers are added, not set, so repeated names such as X-Test with values 1 and 2 reach
		// the server as separate values.
		headers.forEach(builder::addHeader);
		// The context's authentication, when set, takes the place of the request's own.
		IHttpAuthMethod auth = context != null && context.getAuthentication() != null ? context.getAuthentication()
			: authentication;
		// A fresh provider is built on every call, so credentials from one execute never carry
		// into another.
		CredentialsProvider credentials = new BasicCredentialsProvider();
		// uri.getPort is -1 when the URL names no port, and AuthScope treats -1 as any port on
		// that host.
		addCredentials(credentials, uri.getHost(), uri.getPort(), auth);
		HttpClientBuilder clientBuilder = HttpClients.custom().setDefaultCredentialsProvider(credentials)
			.setSSLSocketFactory(createSslSocketFactory());
		if (proxy != null)
		{
			String scheme = uri.getScheme();
			// The proxy's host and port are looked up by the target URL's scheme. The proxy's
			// credentials go into the same provider, scoped to the proxy's own address.
			clientBuilder.setProxy(new HttpHost(proxy.getServer(scheme), proxy.getPort(scheme)));
			addCredentials(credentials, proxy.getServer(scheme), proxy.getPort(scheme), proxy.getAuthentication(scheme));
		}
		// On success, ownership of this client passes to HttpResponse, and the caller must close
		// the response to release the client and its connection.
		CloseableHttpClient client = clientBuilder.build();
		try
		{
			return new HttpResponse(client, client.execute(builder.build()));
		}
		catch (IOException e)
		{
			HttpClientException error = new HttpClientException("HTTP request failed: " + method + " " + uri, e);
			try
			{
				// On failure no response owns the client, so it is closed here. A close error is
				// attached as suppressed so it does not hide the request error.
				client.close();
			}
			catch (IOException closeError)
			{
				error.addSuppressed(closeError);
			}
			throw error;
		}
	}

	@Override
	public ICloseableHttpResponse execute() throws HttpClientException
	{
		// With no context, the request's own authentication is used.
		return execute(null);
	}

	@Override
	public Object getContent()
	{
		return content;
	}

	@Override
	public IHttpRequest setContent(final String content)
	{
		this.content = content;
		return this;
	}

	@Override
	public IHttpRequest setContent(final IContentProducer content)
	{
		this.content = content;
		return this;
	}

	@Override
	public IHttpRequest setContent(final File file)
	{
		content = file;
		return this;
	}

	// Credentials are answered only to the given host and port, in the authentication's own scheme.
	private static void addCredentials(final CredentialsProvider credentials, final String host, final int port,
		final IHttpAuthMethod auth)
	{
		if (auth == null)
		{
			return;
		}
		// getPassword returns a char array, while Apache's credential classes take a String.
		String password = new String(auth.getPassword());
		// The AuthScope scheme is the enum constant's name, such as BASIC or NTLM, so these
		// credentials answer only a challenge in that scheme even when the server offers several.
		// For NTLM the domain comes only from an HttpAuthentication, and no workstation is given.
		credentials.setCredentials(new AuthScope(host, port, AuthScope.ANY_REALM, auth.getScheme().name()),
			auth.getScheme() == HttpAuthenticationScheme.NTLM
				? new NTCredentials(auth.getUser(), password, null,
					auth instanceof HttpAuthentication ? ((HttpAuthentication)auth).getDomain() : null)
				: new UsernamePasswordCredentials(auth.getUser(), password));
	}

	private SSLConnectionSocketFactory createSslSocketFactory() throws HttpClientException
	{
		// With nothing loaded, the builder gives the JVM's own trust.
		SSLContextBuilder ssl = SSLContexts.custom();
		// The protocol must be set before build; an unknown protocol makes build raise
		// NoSuchAlgorithmException, which the catch below reports as CryptoPro TLS being
		// unavailable.
		if (sslParameters.useCryptoProTls())
		{
			// The protocol as the CryptoPro JSSE provider names it.
			ssl.setProtocol("GostTLS");
		}
		try
		{
			// Skipping the check trusts every certificate and every host name, and ignores any
			// trusted store that was given.
			if (sslParameters.omitCertificateCheck())
			{
				return new SSLConnectionSocketFactory(ssl.loadTrustMaterial(TrustAllStrategy.INSTANCE).build(),
					NoopHostnameVerifier.INSTANCE);
			}
			if (sslParameters.getTrustedCertificateStore() != null)
			{
				// Once a store is loaded, it becomes the only trust source, so servers trusted
				// only through the JVM's default store are refused. The null strategy keeps the
				// normal chain check.
				ssl.loadTrustMaterial(sslParameters.getTrustedCertificateStore(), null);
			}
			return new SSLConnectionSocketFactory(ssl.build());
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new HttpClientException(sslParameters.useCryptoProTls() ? "CryptoPro TLS is not available"
				: "TLS is not available", e);
		}
		catch (GeneralSecurityException e)
		{
			// Covers the other security errors raised while loading trust material or building the
			// context.
			throw new HttpClientException("Cannot set up TLS", e);
		}
	}

	private HttpEntity createEntity()
	{
		if (content instanceof String)
		{
			// The text goes in the charset that the request's Content-Type names, else UTF-8.
			List<String> contentType = headers.getAll("Content-Type");
			// Only the first Content-Type value is parsed. With text/plain; charset=windows-1251,
			// тело is sent as 4 windows-1251 bytes; a type without a charset, or no header at all,
			// gives UTF-8, which is 8 bytes for the same text.
			Charset charset = contentType.isEmpty() ? null : ContentType.parse(contentType.get(0)).getCharset();
			return new ByteArrayEntity(((String)content).getBytes(charset == null ? StandardCharsets.UTF_8 : charset));
		}
		if (content instanceof IContentProducer)
		{
			// Apache calls the producer when it writes the body, and the entity reports no length.
			return new EntityTemplate(((IContentProducer)content)::writeTo);
		}
		// Any remaining non-null content can only have come from setContent(File), so the cast
		// holds; null content sends no body.
		return content == null ? null : new FileEntity((File)content);
	}
}

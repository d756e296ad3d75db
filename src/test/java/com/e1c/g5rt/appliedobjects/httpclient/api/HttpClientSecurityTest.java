/*
 * Runs an HTTP server and an HTTPS server on loopback ports and sends real requests through them
 * to check authentication, proxying and TLS trust. On the HTTP server, /auth acts as a web server
 * that issues challenges, and the root path acts as a proxy that demands Basic credentials. Both
 * echo what they receive, so the assertions compare the status with the echoed header text. The
 * HTTPS server presents the key from server.p12, the same store the client is later given as its
 * trust store.
 */
package com.e1c.g5rt.appliedobjects.httpclient.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpAuthenticationScheme;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HttpClientSecurityTest
{
	private static final char[] STORE_PASSWORD = "changeit".toCharArray();
	// An NTLM challenge: signature, type 2, no target name, flags Unicode and NTLM, an 8-byte challenge.
	private static final String NTLM_CHALLENGE = Base64.getEncoder().encodeToString(new byte[] { 'N', 'T', 'L', 'M', 'S',
		'S', 'P', 0, 2, 0, 0, 0, 0, 0, 0, 0, 32, 0, 0, 0, 1, 2, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8 });
	/**
	 * Loaded once and used on both sides: as the HTTPS server's key and as the client's trusted
	 * store.
	 */
	private static KeyStore store;
	private static HttpServer server;
	private static HttpsServer httpsServer;
	private static String base;
	private static String httpsPath;

	@BeforeAll
	static void start() throws Exception
	{
		store = KeyStore.getInstance("PKCS12");
		try (InputStream in = HttpClientSecurityTest.class.getResourceAsStream("server.p12"))
		{
			store.load(in, STORE_PASSWORD);
		}
		// Port 0 lets the OS choose a free port, which is read back through getAddress.
		InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
		server = HttpServer.create(loopback, 0);
		server.createContext("/auth", HttpClientSecurityTest::authenticate);
		// Any other path: a proxy that asks for Basic credentials, then answers with the request line it got.
		server.createContext("/", exchange -> {
			String credentials = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
			exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
			// Through a proxy, the request line holds the full target URL, so the body shows that
			// URL followed by the Proxy-Authorization value.
			respond(exchange, credentials == null ? 407 : 200, exchange.getRequestURI() + " " + credentials);
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, STORE_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		// Null trust managers: the server presents its key and asks nothing of the client.
		tls.init(keys.getKeyManagers(), null, null);
		httpsServer = HttpsServer.create(loopback, 0);
		httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
		httpsServer.createContext("/", exchange -> respond(exchange, 200, "secure"));
		httpsServer.start();
		httpsPath = ":" + httpsServer.getAddress().getPort() + "/";
	}

	@AfterAll
	static void stop()
	{
		server.stop(0);
		httpsServer.stop(0);
	}

	// Offers NTLM, Digest and Basic, answers an NTLM negotiation with a challenge, and echoes any other credentials.
	private static void authenticate(final HttpExchange exchange) throws IOException
	{
		String credentials = exchange.getRequestHeaders().getFirst("Authorization");
		// Byte 8 of an NTLM message gives its type. A type 1 negotiation gets the challenge, while
		// any other credentials, including the final NTLM message, are echoed back with 200.
		if (credentials != null && !(credentials.startsWith("NTLM ") && decodeNtlm(credentials)[8] == 1))
		{
			respond(exchange, 200, credentials);
			return;
		}
		// The first request, which carries no credentials, gets three offers; the NTLM negotiation
		// gets only the challenge.
		exchange.getResponseHeaders().add("WWW-Authenticate", credentials == null ? "NTLM" : "NTLM " + NTLM_CHALLENGE);
		if (credentials == null)
		{
			exchange.getResponseHeaders().add("WWW-Authenticate", "Digest realm=\"test\", nonce=\"1a2b\", qop=\"auth\"");
			exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"test\"");
		}
		respond(exchange, 401, "");
	}

	private static byte[] decodeNtlm(final String credentials)
	{
		return Base64.getDecoder().decode(credentials.substring("NTLM ".length()));
	}

	private static void respond(final HttpExchange exchange, final int status, final String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// HttpServer reads a length of -1 as no body.
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private static HttpAuthentication auth(final String user, final HttpAuthenticationScheme scheme)
	{
		return new HttpAuthentication(user, "pw", "DOM", scheme);
	}

	private static String body(final IHttpRequest request, final IHttpContext context) throws HttpClientException
	{
		try (ICloseableHttpResponse response = request.execute(context))
		{
			return response.getStatusCode() + " " + response.readBodyAsString();
		}
	}

	@Test
	void answersBasicFromClientDefaultOrContext() throws HttpClientException
	{
		IHttpClient client = new HttpClient().withAuthenticate(auth("user", HttpAuthenticationScheme.BASIC));
		// The client's default credentials answer the Basic offer even though NTLM and Digest are
		// offered too. The expected value is the Basic encoding of user and pw.
		assertEquals("200 Basic dXNlcjpwdw==", body(client.createRequestGET(base + "/auth"), null));
		IHttpContext context = client.createHttpContext().setAutentication(auth("ctx", HttpAuthenticationScheme.BASIC));
		// The context's credentials replace the client's, giving the encoding of ctx and pw
		// instead.
		assertEquals("200 Basic Y3R4OnB3", body(client.createRequestGET(base + "/auth"), context));
		// Setting null on the request drops the client's default, so the server's 401 with an
		// empty body comes back rather than an error.
		assertEquals("401 ", body(client.createRequestGET(base + "/auth").setAuthentication(null), null));
	}

	@Test
	void answersDigestAndNtlmInTheirOwnSchemes() throws HttpClientException
	{
		IHttpRequest request = new HttpClient().createRequestGET(base + "/auth");
		// The same request is executed twice with different schemes, and each execute builds its
		// own credentials and client.
		String digest = body(request.setAuthentication(auth("user", HttpAuthenticationScheme.DIGEST)), null);
		assertTrue(digest.startsWith("200 Digest username=\"user\""), digest);
		String ntlm = body(request.setAuthentication(auth("user", HttpAuthenticationScheme.NTLM)), null);
		assertTrue(ntlm.startsWith("200 NTLM "), ntlm);
		byte[] message = decodeNtlm(ntlm.substring("200 ".length()));
		// Type 3 is the final NTLM message, which the client sends after receiving the challenge.
		assertEquals(3, message[8]);
		// The domain goes in UTF-16LE.
		assertTrue(new String(message, StandardCharsets.ISO_8859_1).contains("D\0O\0M\0"));
	}

	@Test
	void goesThroughProxyWithItsAuthentication() throws HttpClientException
	{
		InternetProxy proxy = new InternetProxy("127.0.0.1", server.getAddress().getPort(),
			auth("proxy", HttpAuthenticationScheme.BASIC));
		// Port 1 on localhost is never contacted, because the proxy answers in its place.
		IHttpRequest request = new HttpClient().withProxy(proxy).createRequestGET("http://localhost:1/page");
		// The proxy's first 407 makes the client retry with the proxy's Basic credentials, which
		// are echoed after the target URL.
		assertEquals("200 http://localhost:1/page Basic cHJveHk6cHc=", body(request, null));
	}

	@Test
	void trustsAsTheSslParametersSay() throws HttpClientException
	{
		// The JVM's default trust does not know the test certificate, so the handshake IOException
		// surfaces as HttpClientException.
		assertThrows(HttpClientException.class, () -> body(new HttpClient().createRequestGET("https://127.0.0.1" + httpsPath), null));
		IHttpClient trusting = new HttpClient().withSslParameters(new HttpClientSslParameters(store, false, false));
		assertEquals("200 secure", body(trusting.createRequestGET("https://127.0.0.1" + httpsPath), null));
		// The certificate names 127.0.0.1 only, so localhost passes only without any check.
		assertThrows(HttpClientException.class, () -> body(trusting.createRequestGET("https://localhost" + httpsPath), null));
		IHttpClient unchecked = new HttpClient().withSslParameters(new HttpClientSslParameters(null, true, false));
		// With the check off, both the unknown certificate and the host name mismatch are let
		// through.
		assertEquals("200 secure", body(unchecked.createRequestGET("https://localhost" + httpsPath), null));
	}

	@Test
	void usesCryptoProTlsOnlyWhenItsProviderIsInstalled() throws HttpClientException
	{
		// withCryptoProTls keeps the store from the parameters set just before it.
		IHttpClient client = new HttpClient().withSslParameters(new HttpClientSslParameters(store, false, false))
			.withCryptoProTls(true);
		HttpClientException error = assertThrows(HttpClientException.class,
			() -> body(client.createRequestGET("https://127.0.0.1" + httpsPath), null));
		// Without the provider, the GostTLS protocol is missing, which createSslSocketFactory
		// reports with a CryptoPro message.
		assertTrue(error.getMessage().contains("CryptoPro"));
		java.security.Provider provider = new ru.CryptoPro.ssl.Provider();
		Security.addProvider(provider);
		try
		{
			assertEquals("200 secure", body(client.createRequestGET("https://127.0.0.1" + httpsPath), null));
		}
		finally
		{
			// Removed again so that the provider does not carry over into other tests in the same
			// JVM.
			Security.removeProvider(provider.getName());
		}
	}
}

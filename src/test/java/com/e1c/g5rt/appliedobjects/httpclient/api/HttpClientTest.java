/*
 * Exercises client settings, URL resolution, headers, bodies, redirects and timeouts against one
 * loopback HttpServer started before all tests. The /echo handler answers 201 with a text line
 * built from the request method, URI and selected headers, followed by the raw request body. It
 * also mirrors the request's Content-Type, so the client's encoding and decoding are checked
 * together. /redirect/N counts down through N redirects, and /slow waits a second before
 * answering.
 */
package com.e1c.g5rt.appliedobjects.httpclient.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5.rt.http.HttpHeaders;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpAuthenticationScheme;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpClientType;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpContextType;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpRequestType;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpResponseType;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.threeten.bp.Duration;

class HttpClientTest
{
	private static HttpServer server;
	private static String base;

	@BeforeAll
	static void start() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Without an executor, HttpServer handles exchanges on a single thread, so the one-second
		// /slow handler would stall other requests.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/echo", HttpClientTest::echo);
		server.createContext("/redirect/", exchange -> {
			// N is parsed from the path. /redirect/2 gives a 302 to /redirect/1, then a 302 to
			// /redirect/0, which answers 200, so that path needs two redirects.
			int left = Integer.parseInt(exchange.getRequestURI().getPath().substring("/redirect/".length()));
			if (left > 0)
			{
				exchange.getResponseHeaders().add("Location", "/redirect/" + (left - 1));
			}
			exchange.sendResponseHeaders(left > 0 ? 302 : 200, -1);
			exchange.close();
		});
		server.createContext("/slow", exchange -> {
			try
			{
				// One second, well past the 100 ms request timeout used below.
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stop()
	{
		server.stop(0);
	}

	// Answers 201 with the request line, some of its headers and its body, in the request's Content-Type.
	private static void echo(final HttpExchange exchange) throws IOException
	{
		Headers in = exchange.getRequestHeaders();
		byte[] body = exchange.getRequestBody().readAllBytes();
		// Headers.get gives the list of values, so two X-Test values print as [1, 2] and an absent
		// header prints as null.
		byte[] head = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + in.get("X-Test") + " "
			+ in.get("X-Gone") + " " + in.getFirst("Cookie") + " " + in.getFirst("User-Agent") + " ").getBytes(
				StandardCharsets.US_ASCII);
		exchange.getResponseHeaders().add("X-Reply", "a");
		exchange.getResponseHeaders().add("X-Reply", "b");
		if (in.containsKey("Content-Type"))
		{
			// Mirroring the request's Content-Type lets readBodyAsString decode the body in the
			// charset the client encoded it with.
			exchange.getResponseHeaders().add("Content-Type", in.getFirst("Content-Type"));
		}
		// The header line is ASCII, so its length in bytes plus the body's length gives the exact
		// response length.
		exchange.sendResponseHeaders(201, head.length + body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(head);
			out.write(body);
		}
	}

	@Test
	void configuresClientAndRequestsStartWithItsSettings() throws HttpClientException
	{
		IHttpClient client = new HttpClient();
		assertEquals(Duration.ZERO, client.getConnectionTimeout());
		assertEquals(Duration.ZERO, client.getRequestTimeout());
		// Apache HttpClient's default redirect limit.
		assertEquals(50, client.getMaxRedirects());
		assertTrue(client.getSslParameters().isDefault());
		InternetProxy proxy = new InternetProxy("proxy", 3128, null);
		HttpAuthentication auth = new HttpAuthentication("u", "p", "", HttpAuthenticationScheme.BASIC);
		// Every with* call returns the same instance, and withCryptoProTls keeps the check-off
		// flag set just before it.
		assertSame(client, client.withMaxRedirects(3).withProxy(proxy).withAuthenticate(auth)
			.withRequestTimeout(Duration.ofSeconds(2)).withSecurityParameters(new HttpClientSslParameters(null, true, false))
			.withCryptoProTls(true));
		assertTrue(client.getSslParameters().omitCertificateCheck());
		assertTrue(client.getSslParameters().useCryptoProTls());
		IHttpRequest request = client.createRequestGET(base);
		// Changing every setting after the request is created must leave the request's copies as
		// they were.
		client.withMaxRedirects(7).withProxy(null).withAuthenticate(null).withRequestTimeout(Duration.ZERO)
			.withCryptoProTls(false);
		assertEquals(3, request.getMaxRedirects());
		assertSame(proxy, request.getProxy());
		assertSame(auth, request.getHttpAuthenticate());
		assertEquals(Duration.ofSeconds(2), request.getRequestTimeout());
		assertTrue(request.getSslParameters().useCryptoProTls());
	}

	@Test
	void resolvesUrlsAgainstBaseUrl() throws HttpClientException
	{
		IHttpClient client = new HttpClient().withBaseURL(base + "/api/");
		// The base's trailing slash keeps /api in the result, and the query stays as given.
		assertEquals(base + "/api/items?x=1", client.createRequestGET("items?x=1").getURLString());
		// An absolute URL ignores the base, and any method name is accepted, even a nonstandard
		// one.
		IHttpRequest request = client.createRequest("PROPFIND", base + "/other");
		assertEquals("PROPFIND", request.getHttpMethod());
		assertEquals(base + "/other", request.getURL().toString());
		assertEquals("PATCH", client.createRequestPATCH("x").getHttpMethod());
		// With no base URL, a relative path gives a URI that is not absolute, so creation throws.
		assertThrows(HttpClientException.class, () -> new HttpClient().createRequestGET("items"));
		// A space in the host makes URI parsing fail, and the failure is wrapped the same way.
		assertThrows(HttpClientException.class, () -> client.createRequestGET("http://bad host/"));
	}

	@Test
	void sendsRequestAndReadsResponse() throws HttpClientException
	{
		IHttpClient client = new HttpClient();
		// Header names match regardless of case: x-test adds a second value to X-Test, and
		// removing x-gone drops X-Gone.
		IHttpRequest request = client.createRequestPOST(base + "/echo?q=1").addHeader("X-Test", 1)
			.addHeader("x-test", 2).setHeader("X-Gone", "a").removeHeader("x-gone").setHeaderCookie("c=1")
			.setHeaderUserAgent("agent").setHeaderContentType("text/plain; charset=windows-1251").setContent("тело");
		try (ICloseableHttpResponse response = request.execute(client.createHttpContext()))
		{
			assertEquals(201, response.getStatusCode());
			assertEquals("Created", response.getReason());
			assertEquals(List.of("a", "b"), response.getAllHeaders("x-reply"));
			assertEquals("a", response.getFirstHeader("X-REPLY"));
			assertTrue(response.containsHeader("content-type"));
			assertNull(response.getFirstHeader("X-Absent"));
			assertFalse(response.containsHeader("X-Absent"));
			// тело survives the round trip only because the client encodes it in windows-1251 and
			// the mirrored Content-Type makes the response decode it the same way.
			assertEquals("POST /echo?q=1 [1, 2] null c=1 agent тело", response.readBodyAsString());
			assertSame(HttpResponseType.INSTANCE, response.getG5Type());
		}
		assertSame(HttpClientType.INSTANCE, client.getG5Type());
		assertSame(HttpRequestType.INSTANCE, request.getG5Type());
		assertSame(HttpContextType.INSTANCE, client.createHttpContext().getG5Type());
	}

	@Test
	void replacesAndClearsRequestHeaders() throws HttpClientException
	{
		HttpHeaders other = new HttpHeaders();
		other.add("A", "1");
		IHttpRequest request = new HttpClient().createRequestGET(base).addHeader("B", "2");
		// setHeaders drops B and copies A, then addHeaders appends A again, giving two values.
		assertEquals(List.of("1", "1"), request.setHeaders(other).addHeaders(other).getHeaders().getAll("a"));
		assertEquals(List.of(), request.getHeaders().getAll("b"));
		assertEquals(List.of(), request.clearHeaders().getHeaders().getAll("a"));
	}

	@Test
	void sendsStreamedAndFileBodies() throws Exception
	{
		IHttpRequest request = new HttpClient().createRequestPUT(base + "/echo");
		// The lambda serves as an IContentProducer, so the body is streamed without a known
		// length.
		request.setContent(out -> out.write("streamed".getBytes(StandardCharsets.UTF_8)));
		try (ICloseableHttpResponse response = request.execute())
		{
			// endsWith skips the echoed request line, since the body follows that line's trailing
			// space.
			assertTrue(response.readBodyAsString().endsWith(" streamed"));
		}
		File file = File.createTempFile("body", ".txt");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "from file");
		try (ICloseableHttpResponse response = request.setContent(file).execute())
		{
			// This time the body is read through the raw stream rather than through
			// readBodyAsString.
			assertTrue(new String(response.getBodyStream().readAllBytes(), StandardCharsets.UTF_8).endsWith(" from file"));
		}
	}

	@Test
	void followsRedirectsUpToTheMaximum() throws HttpClientException
	{
		IHttpClient client = new HttpClient().withMaxRedirects(2);
		try (ICloseableHttpResponse response = client.createRequestGET(base + "/redirect/2").execute())
		{
			assertEquals(200, response.getStatusCode());
		}
		// Three redirects exceed the limit of two, and Apache's failure becomes an
		// HttpClientException.
		assertThrows(HttpClientException.class, () -> client.createRequestGET(base + "/redirect/3").execute());
		// A limit of 0 turns redirect handling off, so the first 302 is the result.
		try (ICloseableHttpResponse response = client.withMaxRedirects(0).createRequestGET(base + "/redirect/1").execute())
		{
			assertEquals(302, response.getStatusCode());
		}
	}

	@Test
	void timesOutWaitingForResponse() throws HttpClientException
	{
		IHttpRequest request = new HttpClient().createRequestGET(base + "/slow").setRequestTimeout(Duration.ofMillis(100));
		// The cause is the socket timeout's IOException, which execute wraps.
		HttpClientException error = assertThrows(HttpClientException.class, request::execute);
		assertTrue(error.getCause() instanceof IOException);
	}
}

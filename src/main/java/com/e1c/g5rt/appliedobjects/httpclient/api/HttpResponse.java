/*
 * Wraps one Apache response together with the Apache client built for it, copying the response
 * headers once into an IHttpHeaders for lookups by name. Status, reason and body calls read the
 * Apache response directly, and the body counts as empty when there is no entity. Closing releases
 * the response and then the client, so each response must be closed when the caller is done with
 * it.
 */
package com.e1c.g5rt.appliedobjects.httpclient.api;

import com.e1c.g5.rt.http.HttpHeaders;
import com.e1c.g5.rt.http.IHttpHeaders;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Response of an executed request; closing it closes the connection and the client the request
 * opened.
 */
final class HttpResponse implements ICloseableHttpResponse
{
	private final CloseableHttpClient client;
	private final CloseableHttpResponse response;
	private final IHttpHeaders headers = new HttpHeaders();

	HttpResponse(final CloseableHttpClient client, final CloseableHttpResponse response)
	{
		this.client = client;
		this.response = response;
		// Copied once, with each repeated header kept as its own value, so X-Reply a and X-Reply b
		// come back as a list of two.
		for (Header header : response.getAllHeaders())
		{
			headers.add(header.getName(), header.getValue());
		}
	}

	@Override
	public int getStatusCode()
	{
		return response.getStatusLine().getStatusCode();
	}

	@Override
	public String getReason()
	{
		return response.getStatusLine().getReasonPhrase();
	}

	@Override
	public IHttpHeaders getHeaders()
	{
		return headers;
	}

	@Override
	public String getFirstHeader(final String headerName)
	{
		List<String> values = headers.getAll(headerName);
		// Returns null rather than throwing when the header is absent.
		return values.isEmpty() ? null : values.get(0);
	}

	@Override
	public List<String> getAllHeaders(final String headerName)
	{
		return headers.getAll(headerName);
	}

	@Override
	public boolean containsHeader(final String headerName)
	{
		return !headers.getAll(headerName).isEmpty();
	}

	@Override
	public InputStream getBodyStream()
	{
		HttpEntity entity = response.getEntity();
		try
		{
			// A response without an entity gives an empty stream instead of null, matching the
			// empty string that readBodyAsString returns.
			return entity == null ? InputStream.nullInputStream() : entity.getContent();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public String readBodyAsString()
	{
		HttpEntity entity = response.getEntity();
		try
		{
			// The charset of the response's Content-Type, else UTF-8.
			return entity == null ? "" : EntityUtils.toString(entity, StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void close()
	{
		// If closing the response fails, the client is still closed. The first error is rethrown
		// unchecked, with any second error suppressed on it.
		try (client; response)
		{
			// Closes the response, then the client.
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}

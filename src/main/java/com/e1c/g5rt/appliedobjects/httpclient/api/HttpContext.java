package com.e1c.g5rt.appliedobjects.httpclient.api;

/**
 * Context of a request with its own authentication.
 */
final class HttpContext implements IHttpContext
{
	private HttpAuthentication authentication;

	@Override
	public IHttpContext setAutentication(final HttpAuthentication auth)
	{
		authentication = auth;
		return this;
	}

	@Override
	public HttpAuthentication getAuthentication()
	{
		return authentication;
	}
}

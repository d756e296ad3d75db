/*
 * Builds a proxy with one server, port and credentials, then checks that the getters return them
 * whatever scheme is passed, that the text form hides the credentials, and that zero and negative
 * ports are rejected.
 */
package com.e1c.g5rt.appliedobjects.httpclient.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpAuthenticationScheme;

import org.junit.jupiter.api.Test;

class InternetProxyTest
{
	@Test
	void describesProxyWithoutShowingCredentials()
	{
		HttpAuthentication auth = new HttpAuthentication("user", "secret", "", HttpAuthenticationScheme.BASIC);
		InternetProxy proxy = new InternetProxy("proxy", 3128, auth);
		assertEquals("proxy", proxy.getServer("https"));
		assertEquals(3128, proxy.getPort("ftp"));
		// A null scheme still gets the same authentication object, not a copy.
		assertSame(auth, proxy.getAuthentication(null));
		assertEquals("proxy:3128", proxy.toString());
		assertThrows(IllegalArgumentException.class, () -> new InternetProxy("proxy", 0, null));
		assertThrows(IllegalArgumentException.class, () -> new InternetProxy("proxy", -1, null));
	}
}

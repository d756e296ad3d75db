/*
 * Checks the HttpAuthentication constructor. A null user, password, domain or scheme each throws
 * IllegalArgumentException, while an empty password and domain are accepted, and the empty
 * password comes back as an empty char array.
 */
package com.e1c.g5rt.appliedobjects.httpclient.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpAuthenticationScheme;

import org.junit.jupiter.api.Test;

class HttpAuthenticationTest
{
	/**
	 * A shared scheme, so each case varies only the argument under test.
	 */
	private static final HttpAuthenticationScheme BASIC = HttpAuthenticationScheme.BASIC;

	@Test
	void rejectsNullPartsAndKeepsEmptyPassword()
	{
		assertThrows(IllegalArgumentException.class, () -> new HttpAuthentication(null, "p", "d", BASIC));
		assertThrows(IllegalArgumentException.class, () -> new HttpAuthentication("u", null, "d", BASIC));
		assertThrows(IllegalArgumentException.class, () -> new HttpAuthentication("u", "p", null, BASIC));
		assertThrows(IllegalArgumentException.class, () -> new HttpAuthentication("u", "p", "d", null));
		assertArrayEquals(new char[0], new HttpAuthentication("u", "", "", BASIC).getPassword());
	}
}

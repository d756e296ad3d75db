// Stand-in for the module com.e1c.g5rt.appliedobjects.httpclient.common.
package com.e1c.g5rt.appliedobjects.httpclient.common.types;

/**
 * Схема аутентификации на веб-сервере.
 */
public enum HttpAuthenticationScheme
{
	BASIC,
	DIGEST,
	NTLM
}

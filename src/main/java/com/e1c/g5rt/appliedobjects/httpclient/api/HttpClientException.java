package com.e1c.g5rt.appliedobjects.httpclient.api;

/**
 * Ошибка при создании или выполнении HTTP-запроса.
 */
public class HttpClientException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message
	 * 	Описание ошибки.
	 * @param cause
	 * 	Исходная ошибка.
	 */
	public HttpClientException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}

package com.e1c.g5rt.appliedobjects.httpclient.example;

import com.e1c.g5rt.appliedobjects.httpclient.api.HttpClient;
import com.e1c.g5rt.appliedobjects.httpclient.api.HttpClientException;
import com.e1c.g5rt.appliedobjects.httpclient.api.ICloseableHttpResponse;
import com.e1c.g5rt.appliedobjects.httpclient.api.IHttpRequest;

/**
 * Пример: выполняет HTTP-запрос и печатает код статуса, заголовки и тело ответа.
 * Аргументы: метод, URL и необязательное тело запроса.
 */
public final class HttpClientExample
{
	private HttpClientExample()
	{
	}

	/**
	 * @param args
	 * 	Метод, URL и необязательное тело запроса.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при выполнении запроса.
	 */
	public static void main(final String[] args) throws HttpClientException
	{
		IHttpRequest request = new HttpClient().createRequest(args[0], args[1]);
		if (args.length > 2)
		{
			request.setContent(args[2]);
		}
		try (ICloseableHttpResponse response = request.execute())
		{
			System.out.println(response.getStatusCode() + " " + response.getReason());
			response.getHeaders().forEach((name, value) -> System.out.println(name + ": " + value));
			System.out.println();
			System.out.println(response.readBodyAsString());
		}
	}
}

package com.e1c.g5rt.appliedobjects.httpclient.api;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpClientType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.vals.IG5TypeHolder;

import org.threeten.bp.Duration;

/**
 * Интерфейс HTTP-клиента, выступает в роли фабрики создания и хранения настроек HTTP-запроса.
 *
 */
public interface IHttpClient extends IG5TypeHolder
{
	/**
	 * Таймаут соединения с веб-сервером.
	 *
	 * @return
	 * 	Таймаут соединения с веб-сервером
	 */
	Duration getConnectionTimeout();

	/**
	 * Таймаут ожидания результата запроса.
	 *
	 * @return
	 * 	Таймаут ожидания результата запроса.
	 */
	Duration getRequestTimeout();

	/**
	 * Максимальное количество редиректов.
	 *
	 * @return
	 * 	Максимальное количество редиректов.
	 */
	int getMaxRedirects();

	/**
	 * Получение базового URL всех запросов клиента.
	 *
	 * @return
	 * 	Базовый URL всех запросов клиента.
	 */
	String getBaseURL();

	/**
	 * Параметры аутентификации на веб-сервере, используемые по умолчанию для всех запросов, выполняемых HTTP-клиентом.
	 *
	 * @return
	 * 	Параметры аутентификации на веб-сервере, используемые по умолчанию для всех запросов, выполняемых HTTP-клиентом.
	 * 	Если свойство не задано, возвращается {@code null}.
	 */
	@Nullable
	HttpAuthentication getHttpAuthenticate();

	/**
	 * Интернет-прокси клиента.
	 *
	 * @return
	 * 	Интернет-прокси клиента.
	 * 	Если свойство не задано, возвращается {@code null}.
	 */
	@Nullable
	InternetProxy getProxy();

	/**
	 * Параметры SSL для соединений, создаваемых через данный клиент.
	 *
	 * @return
	 * 	Параметры SSL. Не может быть {@code null}.
	 */
	@Nonnull
	IHttpClientSslParameters getSslParameters();

	/**
	 * Устанавливает таймаут соединения с веб-сервером.
	 *
	 * @param timeout
	 * 	Таймаут соединения с веб-сервером.
	 *
	 * @return
	 * 	Интерфейс HTTP-клиента. Не может быть {@code null}.
	 */
	IHttpClient withConnectionTimeout(final Duration timeout);

	/**
	 *  Устанавливает таймаут ожидания результата запроса.
	 *
	 * @param timeout
	 * 	Таймаут ожидания результата запроса.
	 *
	 * @return
	 * 	Интерфейс HTTP-клиента. Не может быть {@code null}.
	 *
	 */
	IHttpClient withRequestTimeout(Duration timeout);

	/**
	 * Устанавливает максимальное количество редиректов.
	 *
	 * @param redirectsCount
	 * 	Максимальное количество редиректов.
	 *
	 * @return
	 * 	Интерфейс HTTP-клиента. Не может быть {@code null}.
	 */
	IHttpClient withMaxRedirects(int redirectsCount);

	/**
	 * Устанавливает базовый URL всех запросов клиента.
	 *
	 * @param baseURL
	 * 	Базовый URL всех запросов клиента.
	 *
	 * @return
	 * 	Интерфейс HTTP-клиента. Не может быть {@code null}.
	 */
	IHttpClient withBaseURL(String baseURL);

	/**
	 * Устанавливает интернет-прокси клиента.
	 *
	 * @param proxy
	 * 	Интернет-прокси.
	 * 	Может быть {@code null}.
	 *
	 * @return
	 * 	Интерфейс HTTP-клиента. Не может быть {@code null}.
	 * 
	 */
	IHttpClient withProxy(@Nullable InternetProxy proxy);

	/**
	 * Аутентификация на сервере по умолчанию для запросов, выполняемых HTTP-клиентом.
	 *
	 * @param auth
	 * 	Параметры аутентификации на веб-сервере,
	 * 	используемые по умолчанию для всех запросов, выполняемых HTTP-клиентом.
	 * 	Может быть {@code null}.
	 *
	 * @return
	 * 	Интерфейс HTTP-клиента. Не может быть {@code null}.
	 */
	IHttpClient withAuthenticate(@Nullable HttpAuthentication auth);

	/**
	 * Устанавливает параметры безопасности клиента.
	 *
	 * @param securityParameters
	 * 	Параметры безопасности.
	 *
	 * @return
	 * 	Интерфейс HTTP-клиента. Не может быть {@code null}.
	 */
	IHttpClient withSecurityParameters(Object securityParameters); 
	
	/**
	 * Указание HTTP-клиенту использовать протокол TLS, предусмотренный средствами КриптоПРО.
	 *
	 * @param cryptoProTlsEnabled
	 * 	 {@code true}, если нужно применять протокол TLS, предусмотренный средствами КриптоПРО.
	 *
	 * @return
	 * 	Интерфейс HTTP-клиента. Не может быть {@code null}.
	 */
	IHttpClient withCryptoProTls(boolean cryptoProTlsEnabled);

	/**
	 * Задание SSL-параметров для соединений, создаваемых через данный клиент.
	 *
	 * @param sslParameters
	 * 	Параметры SSL.
	 *
	 * @return
	 * 	Интерфейс HTTP-клиента. Не может быть {@code null}.
	 */
	IHttpClient withSslParameters(IHttpClientSslParameters sslParameters);
	
	/**
	 * Создание HTTP-запроса GET к ресурсу, указанному в параметре URL.
	 *
	 * @param url
	 * 	URL ресурса.
	 *
	 * @return
	 * 	HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при создании запроса.
	 */
	IHttpRequest createRequestGET(String url) throws HttpClientException;

	/**
	 * Создание HTTP-запроса HEAD к ресурсу, указанному в параметре URL.
	 *
	 * @param url
	 * 	URL ресурса.
	 *
	 * @return
	 * 	HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при создании запроса.
	 */
	IHttpRequest createRequestHEAD(String url) throws HttpClientException;

	/**
	 * Создание HTTP-запроса POST к ресурсу, указанному в параметре URL.
	 *
	 * @param url
	 * 	URL ресурса.
	 *
	 * @return
	 * 	HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при создании запроса.
	 */
	IHttpRequest createRequestPOST(String url) throws HttpClientException;

	/**
	 * Создание HTTP-запроса PUT к ресурсу, указанному в параметре URL.
	 *
	 * @param url
	 * 	URL ресурса.
	 *
	 * @return
	 * 	HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при создании запроса.
	 */
	IHttpRequest createRequestPUT(String url) throws HttpClientException;

	/**
	 * Создание HTTP-запроса PATCH к ресурсу, указанному в параметре URL.
	 *
	 * @param url
	 * 	URL ресурса.
	 *
	 * @return
	 * 	HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при создании запроса.
	 */
	IHttpRequest createRequestPATCH(String url) throws HttpClientException;

	/**
	 * Создание HTTP-запроса OPTIONS к ресурсу, указанному в параметре URL.
	 *
	 * @param url
	 * 	URL ресурса.
	 *
	 * @return
	 * 	HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при создании запроса.
	 */
	IHttpRequest createRequestOPTIONS(String url) throws HttpClientException;

	/**
	 * Создание HTTP-запроса DELETE к ресурсу, указанному в параметре URL.
	 *
	 * @param url
	 * 	URL ресурса.
	 *
	 * @return
	 * 	HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при создании запроса.
	 */
	IHttpRequest createRequestDELETE(String url) throws HttpClientException;

	/**
	 * Создание HTTP-запроса TRACE к ресурсу, указанному в параметре URL.
	 *
	 * @param url
	 * 	URL ресурса.
	 *
	 * @return
	 * 	HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при создании запроса.
	 */
	IHttpRequest createRequestTRACE(String url) throws HttpClientException;

	/**
	 * Создание HTTP-запроса CONNECT к ресурсу, указанному в параметре URL.
	 *
	 * @param url
	 * 	URL ресурса.
	 *
	 * @return
	 * 	HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при создании запроса.
	 */
	IHttpRequest createRequestCONNECT(String url) throws HttpClientException;

	/**
	 * Создание HTTP-запроса с указанным методом к ресурсу, указанному в параметре URL.
	 *
	 * @param method
	 * 	Метод запроса HTTP.
	 * @param url
	 * 	URL ресурса.
	 *
	 * @return
	 * 	HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при создании запроса.
	 */
	IHttpRequest createRequest(String method, String url) throws HttpClientException;

	/**
	 * Создает новый контекст HTTP-запроса.
	 * <p>
	 * Контекст может содержать свои собственные параметры аутентификации.
	 *
	 * @return
	 * 	Контекст HTTP-запроса. Не может быть {@code null}.
	 */
	IHttpContext createHttpContext();

	/**
	 * Every client reports HttpClientType whatever its timeouts, base URL, proxy or SSL settings;
	 * the requests and contexts it creates report their own types.
	 */
	@Override
	public default IG5Type getG5Type()
	{
		return HttpClientType.INSTANCE;
	}	

}

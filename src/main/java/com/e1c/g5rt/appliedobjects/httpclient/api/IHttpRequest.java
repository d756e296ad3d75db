package com.e1c.g5rt.appliedobjects.httpclient.api;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5.rt.http.IHttpHeaders;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpRequestType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.vals.IG5TypeHolder;

import java.io.File;
import java.net.URI;

import org.threeten.bp.Duration;

/**
 * HTTP-запрос к ресурсу веб-сервера.
 * Позволяет задать заголовки, содержимое и параметры выполнения запроса.
 */
public interface IHttpRequest extends IG5TypeHolder
{
	/**
	 * Получить метод HTTP
	 * @return
	 * 	Строковое представление используемого метода HTTP-запроса
	 */
	String getHttpMethod();

	/**
	 * URL запроса в виде строки.
	 *
	 * @return
	 * 	Строковое представление URL запроса.
	 */
	String getURLString();
	
	/**
	 * Получение URI запроса
	 * 
	 * @return
	 * 	URI запроса.
	 */
	URI getURL();

	/**
	 * Таймаут соединения с веб-сервером.
	 *
	 * @return
	 * 	Таймаут соединения с веб-сервером.
	 */
	Duration getConnectionTimeout();

	/**
	 * Устанавливает таймаут соединения с веб-сервером.
	 *
	 * @param timeout
	 * 	Новое значение таймаута соединения с веб-сервером.
	 *
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setConnectionTimeout(Duration timeout);

	/**
	 * Таймаут ожидания результата запроса.
	 *
	 * @return
	 * 	 Таймаут ожидания результата запроса.
	 */
	Duration getRequestTimeout();

	/**
	 * Устанавливает таймаут ожидания результата запроса.
	 *
	 * @param timeout
	 * 	Новое значение таймаута ожидания результата запроса.
	 *
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setRequestTimeout(Duration timeout);

	/**
	 * Максимальное количество редиректов.
	 *
	 * @return
	 * 	Максимальное количество редиректов.
	 */
	int getMaxRedirects();

	/**
	 * Интернет-прокси для текущего запроса.
	 *
	 * @return
	 * 	Интернет-прокси для текущего запроса.
	 * 	Если свойство не задано, возвращается {@code null}.
	 */
	@Nullable
	InternetProxy getProxy();

	/**
	 * Устанавливает интернет-прокси для текущего запроса.
	 *
	 * @param proxy
	 * 	Интернет-прокси для текущего запроса. Может быть {@code null}.
	 *
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 *
	 */
	IHttpRequest setProxy(@Nullable InternetProxy proxy);

	/**
	 * Параметры аутентификации на веб-сервере, используемые для текущего запроса.
	 *
	 * @return
	 * 	Параметры аутентификации на веб-сервере, используемые для текущего запроса.
	 * 	Если свойство не задано, возвращает {@code null}.
	 */
	@Nullable
	IHttpAuthMethod getHttpAuthenticate();

	/**
	 * Параметры SSL для текущего запроса.
	 * 
	 * @return
	 * 	Параметры SSL для текущего запроса.
	 * 	Не может быть {@code null}.
	 */
	@Nonnull
	IHttpClientSslParameters getSslParameters();

	/**
	 * Добавляет к уже имеющимся значениям заголовка заданное.
	 *
	 * @param headerName
	 * 	Имя заголовка HTTP.
	 * @param value
	 * 	Значение заголовка.
	 *
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest addHeader(String headerName, Object value);

	/**
	 * Добавляет заголовки HTTP к заголовкам запроса.
	 *
	 * @param headers
	 * 	Добавляемые заголовки HTTP.
	 * @return 
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest addHeaders(IHttpHeaders headers);

	/**
	 * Задает значение заголовка HTTP.
	 *
	 * @param headerName
	 * 	Имя заголовка HTTP.
	 * @param headerValue
	 * 	Значение заголовка.
	 * 
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setHeader(String headerName, Object headerValue);

	/**
	 * Удалить указанный заголовок.
	 * 
	 * @param headerName
	 * 	Имя заголовка.
	 * 
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest removeHeader(String headerName);

	/**
	 * Удалить все заголовки.
	 * 
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest clearHeaders();

	/**
	 * Список всех заголовков запроса.
	 * 
	 * @return
	 * 	Список всех заголовков запроса.
	 */
	IHttpHeaders getHeaders();

	/**
	 * Задает заголовки текущего запроса.
	 * 
	 * @param headers
	 * 	Объект, содержащий пары "ключ/значение" заголовков запроса.
	 * 
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setHeaders(IHttpHeaders headers);

	/**
	 * Установить заголовок типа данных в теле сообщения (Content-Type).
	 *
	 * @param contentType
	 * 	Значение заголовка Content-Type.
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setHeaderContentType(Object contentType);

	/**
	 * Установить заголовок <b>Cookie</b>.
	 * 
	 * @param cookie
	 * 	Значение заголовка <b>Cookie</b>.
	 * 
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setHeaderCookie(Object cookie);

	/**
	 * Установить заголовок <b>User-Agent</b> с информацией о клиенте.
	 * 
	 * @param userAgent
	 * 	Значение заголовка <b>User-Agent</b>.
	 * 
	 * @return
	 *  Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setHeaderUserAgent(Object userAgent);

	/**
	 * Устанавливает максимальное количество переходов (редиректов).
	 * 
	 * @param maxRedirects
	 * 	Количество переходов (редиректов).
	 * 
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setMaxRedirects(int maxRedirects);

	/**
	 * Задает параметры аутентификации для текущего запроса.
	 *  
	 * @param auth
	 * 	Параметры аутентификации на веб-сервере, используемые только текущим запросом.
	 * 	Может быть {@code null}.
	 * 	
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setAuthentication(@Nullable IHttpAuthMethod auth);

	/**
	 * Выполняет HTTP-запрос в заданном контексте.
	 *
	 * @param context
	 * 	Контекст запроса. Может быть {@code null}.
	 *
	 * @return
	 * 	Ответ на HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при передаче запроса или получении ответа.
	 */
	ICloseableHttpResponse execute(@Nullable IHttpContext context) throws HttpClientException;

	/**
	 * Выполняет HTTP-запрос.
	 *
	 * @return
	 * 	Ответ на HTTP-запрос. Не может быть {@code null}.
	 *
	 * @throws HttpClientException
	 * 	Ошибка при передаче запроса или получении ответа.
	 */
	ICloseableHttpResponse execute() throws HttpClientException;

	/**
	 * Содержимое запроса.
	 * 
	 * @return
	 *  Содержимое запроса. Может быть {@code null}.
	 */
	@Nullable
	Object getContent();

	/**
	 * Задает содержимое запроса в виде последовательности символов.
	 * 
	 * @param content
	 * 	Содержимое запроса в виде последовательности символов.
	 * 	Может быть {@code null}.
	 * 
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setContent(@Nullable String content);

	/**
	 * Задает содержимое запроса в виде потока данных.
	 *
	 * @param content
	 * 	Источник содержимого запроса.
	 *
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setContent(IContentProducer content);
	
	/**
	 * Задает содержимое запроса из файла.
	 *
	 * @param file
	 * 	Файл с содержимым запроса.
	 *
	 * @return
	 * 	Данный запрос. Не может быть {@code null}.
	 */
	IHttpRequest setContent(File file);

	/**
	 * Requests report HttpRequestType whatever their HTTP method, URL or content, so GET and POST
	 * requests share one applied type.
	 */
	@Override
	public default IG5Type getG5Type()
	{
		return HttpRequestType.INSTANCE;
	}

}

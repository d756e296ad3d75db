package com.e1c.g5rt.appliedobjects.httpclient.api;

import com.e1c.annotations.Nullable;
import com.e1c.g5.rt.http.IHttpHeaders;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpResponseType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.vals.IG5TypeHolder;

import java.io.Closeable;
import java.io.InputStream;
import java.util.List;

/**
 * Открытый интерфейс ответа
 */
public interface ICloseableHttpResponse extends Closeable, IG5TypeHolder
{
	/**
	 * Код статуса.
	 * 
	 * @return
	 * 	Код статуса.
	 */
	int getStatusCode();

	/**
	 * Краткое текстовое описание кода статуса.
	 * 
	 * @return
	 * 	Краткое текстовое описание кода статуса.
	 */
	String getReason();

	/**
	 * Список всех заголовков ответа.
	 * 
	 * @return
	 * 	Список всех заголовков ответа.
	 */
	IHttpHeaders getHeaders();

	/**
	 * Получает первый заголовок ответа.
	 * 
	 * @param headerName
	 * 	Имя необходимого заголовка.
	 * 
	 * @return
	 *  Значение первого заголовка. Если нет такого заголовка, то {@code null}.
	 */
	@Nullable
	String getFirstHeader(String headerName);

	/**
	 * Все значения заголовка ответа с указанным именем.
	 * 
	 * @param headerName
	 * 	Имя необходимого заголовка.
	 * 
	 * @return
	 *  Список значений заголовка.
	 */
	List<String> getAllHeaders(String headerName);

	/**
	 * Определяет, содержится ли заголовок в ответе.
	 * 
	 * @param headerName
	 * 	Заголовок для поиска.
	 * 
	 * @return
	 *  Если соответствующий заголовок присутствует, то {@code true}. Если нет, то {@code false}.
	 */
	boolean containsHeader(String headerName);

	/**
	 * Открытый поток ввода для чтения тела ответа.
	 *
	 * @return
	 * 	Открытый поток ввода для чтения тела ответа.
	 */
	InputStream getBodyStream();
	
	/**
	 * Тело ответа в виде последовательности символов.
	 *
	 * @return
	 * 	Тело ответа в виде последовательности символов.
	 */
	String readBodyAsString();
	
	/**
	 * Закрывает ответ и освобождает связанные с ним ресурсы.
	 * <p>
	 * Метод закрытия должен быть вызван, когда ответ больше не нужен.
	 */
	@Override
	void close();
	
	/**
	 * Every response reports HttpResponseType whatever its status, headers or body, so
	 * implementations need not override this.
	 */
	@Override
	public default IG5Type getG5Type()
	{
		return HttpResponseType.INSTANCE;
	}	

}

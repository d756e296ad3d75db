package com.e1c.g5rt.appliedobjects.httpclient.api;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Источник содержимого HTTP-запроса, передаваемого потоком.
 */
public interface IContentProducer
{
	/**
	 * Записывает содержимое запроса в поток.
	 *
	 * @param out
	 * 	Поток, в который записывается содержимое.
	 *
	 * @throws IOException
	 * 	Ошибка записи.
	 */
	void writeTo(OutputStream out) throws IOException;
}

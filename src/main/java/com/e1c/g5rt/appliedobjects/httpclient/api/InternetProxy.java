package com.e1c.g5rt.appliedobjects.httpclient.api;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.InternetProxyType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.vals.IG5TypeHolder;
import com.google.common.base.Preconditions;

/**
 * Параметры интернет-прокси для соединения по протоколу HTTP(S):
 * сервер, порт и параметры аутентификации.
 */
public final class InternetProxy implements IG5TypeHolder
{
	/**
	 * Stored as given; null and empty server names are not checked here.
	 */
	private final String server;
	private final int port;
	/**
	 * Null when the proxy needs no authentication.
	 */
	private final HttpAuthentication authentication;

	/**
	 * @param server
	 * 	Сервер интернет-прокси.
	 * @param port
	 * 	Порт интернет-прокси. Должен быть больше 0.
	 * @param authentication
	 * 	Параметры аутентификации пользователя прокси. Может быть {@code null}.
	 */
	public InternetProxy(final String server, final int port, final @Nullable HttpAuthentication authentication)
	{
		// Only ports above zero pass; zero and negative values throw IllegalArgumentException, and
		// no upper limit is checked here.
		Preconditions.checkArgument(port > 0);
		this.server = server;
		this.port = port;
		this.authentication = authentication;
	}

	/**
	 * Сервер интернет-прокси.
	 * 
	 * @param protocol
	 * 	Протокол соединения; значение не влияет на результат.
	 * 
	 * @return
	 * 	Сервер интернет-прокси.
	 */
	public String getServer(final String protocol)
	{
		// The protocol argument is ignored, so http and https connections share one server, port
		// and authentication.
		return server;
	}

	/**
	 * Порт интернет-прокси.
	 * 
	 * @param protocol
	 * 	Протокол соединения; значение не влияет на результат.
	 * 
	 * @return
	 * 	Порт интернет-прокси.
	 */
	public int getPort(final String protocol)
	{
		return port;
	}

	/**
	 * Параметры аутентификации пользователя на прокси-сервере.
	 * 
	 * @param protocol
	 * 	Протокол соединения; значение не влияет на результат.
	 * 
	 * @return
	 * 	Параметры аутентификации пользователя на прокси-сервере.
	 * 	Если свойство не задано, возвращает {@code null}.
	 */
	@Nullable
	public HttpAuthentication getAuthentication(final String protocol)
	{
		return authentication;
	}

	@Override
	public String toString()
	{
		// Example: server proxy and port 3128 give proxy:3128; credentials never appear in this
		// text.
		return server + ":" + port;
	}

	@Override
	public IG5Type getG5Type()
	{
		return InternetProxyType.INSTANCE;
	}

}

package com.e1c.g5rt.appliedobjects.httpclient.api;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpContextType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.vals.IG5TypeHolder;

/**
 * A context carries its own authentication, apart from the client default, and is passed to
 * IHttpRequest.execute.
 */
public interface IHttpContext extends IG5TypeHolder
{

	/**
	 * Устанавливает параметры аутентификации на сервере для данного контекста.
	 * 
	 * @param auth
	 * 	Параметры аутентификации на веб-сервере. Может быть {@code null}
	 * 
	 * @return
	 * 	Данный контекст запроса. Не может быть {@code null}.
	 */
	IHttpContext setAutentication(@Nullable HttpAuthentication auth);

	/**
	 * Параметры аутентификации на сервере для данного контекста.
	 * 
	 * @return
	 *  Параметры аутентификации на сервере.
	 *  Может быть {@code null}
	 */
	@Nullable
	HttpAuthentication getAuthentication();

	/**
	 * All contexts report HttpContextType whether or not authentication is set.
	 */
	@Override
	public default IG5Type getG5Type()
	{
		return HttpContextType.INSTANCE;
	}

}

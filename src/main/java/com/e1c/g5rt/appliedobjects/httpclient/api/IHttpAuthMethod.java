package com.e1c.g5rt.appliedobjects.httpclient.api;

import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpAuthenticationScheme;

/**
 * Способ аутентификации на веб-сервере: пользователь, пароль и схема аутентификации.
 */
public interface IHttpAuthMethod
{
	/**
	 * Имя пользователя.
	 *
	 * @return
	 * 	Имя пользователя.
	 */
	String getUser();

	/**
	 * Пароль пользователя.
	 *
	 * @return
	 * 	Пароль пользователя.
	 */
	char[] getPassword();

	/**
	 * Схема аутентификации.
	 *
	 * @return
	 * 	Схема аутентификации.
	 */
	HttpAuthenticationScheme getScheme();
}

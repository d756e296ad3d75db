package com.e1c.g5rt.appliedobjects.httpclient.api;

import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpAuthenticationScheme;
import com.e1c.g5rt.appliedobjects.httpclient.common.types.HttpAuthenticationType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.vals.IG5TypeHolder;
import com.e1c.g5rt.utils.common.G5Preconditions;

/**
 * Параметры аутентификации на веб-сервере: пользователь, пароль, домен и схема аутентификации.
 */
public final class HttpAuthentication implements IG5TypeHolder, IHttpAuthMethod
{
	private final String userName;
	private final String userDomain;
	/**
	 * Holds a char copy of the password; the original String is not kept by this object.
	 */
	private final char[] userPassword;
	private final HttpAuthenticationScheme authScheme;
	
	/**
	 * @param user
	 * 	Имя пользователя. Не может быть {@code null}.
	 * @param password
	 * 	Пароль пользователя. Не может быть {@code null}.
	 * @param domain
	 * 	Домен пользователя. Не может быть {@code null}.
	 * @param authScheme
	 * 	Схема аутентификации. Не может быть {@code null}.
	 */
	public HttpAuthentication(final String user, final String password, final String domain, final HttpAuthenticationScheme authScheme)
	{
		// Only null is rejected here; empty user, domain and password strings pass.
		userName = G5Preconditions.checkArgumentNotNull(user);
		// An empty password is accepted and becomes a zero-length array.
		userPassword = G5Preconditions.checkArgumentNotNull(password).toCharArray();
		userDomain = G5Preconditions.checkArgumentNotNull(domain);
		this.authScheme = G5Preconditions.checkArgumentNotNull(authScheme);
	}

	@Override
	public String getUser()
	{
		return userName;
	}

	@Override
	public char[] getPassword()
	{
		// Returns the stored array itself, so writes by the caller change the password held here.
		return userPassword;
	}

	/**
	 * Имя домена пользователя.
	 * 
	 * @return
	 * 	Имя домена, к которому принадлежит текущий пользователь.
	 */
	public String getDomain()
	{
		return userDomain;
	}

	@Override
	public HttpAuthenticationScheme getScheme()
	{
		return authScheme;
	}

	@Override
	public IG5Type getG5Type()
	{
		return HttpAuthenticationType.INSTANCE;
	}

}

package com.e1c.g5rt.appliedobjects.httpclient.api;

import com.e1c.annotations.Nullable;

import java.security.KeyStore;

/**
 * A parameter set counts as default only when all three getters report their unset state, as
 * isDefault checks.
 */
public interface IHttpClientSslParameters
{
	/**
	 * Хранилище доверенных сертификатов.
	 * 
	 * @return
	 * 	Хранилище доверенных сертификатов.
	 * 	Если свойство не задано, возвращает {@code null}.
	 */
	@Nullable
	public KeyStore getTrustedCertificateStore();

	/**
	 * Не выполнять проверку сертификата сервера при подключении по SSL/TLS.
	 * 
	 * @return
	 * 	Не выполнять проверку сертификата сервера при подключении по SSL/TLS.
	 */
	public boolean omitCertificateCheck();

	/**
	 * Использовать TLS, предусмотренный средствами КриптоПРО.
	 * 
	 * @return
	 *  {@code true}, если использовать.
	 *  {@code false}, если не использовать.
	 */
	public boolean useCryptoProTls();

	/**
	 * Проверка, не заданы ли дополнительные SSL-параметры.
	 * 
	 * @return
	 * 	{@code true} - если не заданы.
	 * 	{@code false} - если заданы.
	 */
	public default boolean isDefault()
	{
		// Example: no trusted store, certificate check not omitted, CryptoPro TLS on gives false,
		// since any one setting makes the set non-default.
		return getTrustedCertificateStore() == null && !omitCertificateCheck() && !useCryptoProTls();
	}

}

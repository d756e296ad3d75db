package com.e1c.g5rt.appliedobjects.httpclient.api;

import com.e1c.annotations.Nullable;

import java.security.KeyStore;

/**
 * SSL-параметры соединений HTTP-клиента.
 */
public final class HttpClientSslParameters implements IHttpClientSslParameters
{
	private final KeyStore trustedCertificateStore;
	private final boolean omitCertificateCheck;
	private final boolean useCryptoProTls;

	/**
	 * @param trustedCertificateStore
	 * 	Хранилище доверенных сертификатов. Может быть {@code null}.
	 * @param omitCertificateCheck
	 * 	Не выполнять проверку сертификата сервера.
	 * @param useCryptoProTls
	 * 	Использовать TLS, предусмотренный средствами КриптоПРО.
	 */
	public HttpClientSslParameters(final @Nullable KeyStore trustedCertificateStore,
		final boolean omitCertificateCheck, final boolean useCryptoProTls)
	{
		this.trustedCertificateStore = trustedCertificateStore;
		this.omitCertificateCheck = omitCertificateCheck;
		this.useCryptoProTls = useCryptoProTls;
	}

	@Override
	public KeyStore getTrustedCertificateStore()
	{
		return trustedCertificateStore;
	}

	@Override
	public boolean omitCertificateCheck()
	{
		return omitCertificateCheck;
	}

	@Override
	public boolean useCryptoProTls()
	{
		return useCryptoProTls;
	}
}

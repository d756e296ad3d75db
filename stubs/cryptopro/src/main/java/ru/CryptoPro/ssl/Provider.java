// Stand-in for the CryptoPro JSSE provider: it offers SSLContext "GostTLS" and hands the work on to
// the JVM's own TLS, without GOST algorithms. Installed as the real one is:
// Security.addProvider(new ru.CryptoPro.ssl.Provider()).
package ru.CryptoPro.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Провайдер TLS по протоколу GostTLS.
 */
public final class Provider extends java.security.Provider
{
	private static final long serialVersionUID = 1L;

	/**
	 * Создает провайдер с протоколом GostTLS.
	 */
	public Provider()
	{
		super("JTLS", "1.0", "Stand-in: GostTLS on the JVM's own TLS");
		putService(new Service(this, "SSLContext", "GostTLS", GostTlsContext.class.getName(), null, null)
		{
			@Override
			public Object newInstance(final Object constructorParameter) throws NoSuchAlgorithmException
			{
				// Every new context wraps a fresh context from whichever installed provider serves
				// the JVM's "TLS". The real provider of this name negotiates GOST cipher suites
				// itself and does not hand the work on.
				return new GostTlsContext(SSLContext.getInstance("TLS"));
			}
		});
	}

	private static final class GostTlsContext extends SSLContextSpi
	{
		private final SSLContext tls;

		GostTlsContext(final SSLContext tls)
		{
			this.tls = tls;
		}

		@Override
		protected void engineInit(final KeyManager[] km, final TrustManager[] tm, final SecureRandom random)
			throws KeyManagementException
		{
			tls.init(km, tm, random);
		}

		@Override
		protected SSLSocketFactory engineGetSocketFactory()
		{
			return tls.getSocketFactory();
		}

		@Override
		protected SSLServerSocketFactory engineGetServerSocketFactory()
		{
			return tls.getServerSocketFactory();
		}

		@Override
		protected SSLEngine engineCreateSSLEngine()
		{
			return tls.createSSLEngine();
		}

		@Override
		protected SSLEngine engineCreateSSLEngine(final String host, final int port)
		{
			return tls.createSSLEngine(host, port);
		}

		@Override
		protected SSLSessionContext engineGetServerSessionContext()
		{
			return tls.getServerSessionContext();
		}

		@Override
		protected SSLSessionContext engineGetClientSessionContext()
		{
			return tls.getClientSessionContext();
		}
	}
}

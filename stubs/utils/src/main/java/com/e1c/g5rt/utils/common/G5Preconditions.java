// Stand-in for the module com.e1c.g5rt.utils.common.
package com.e1c.g5rt.utils.common;

/**
 * Проверки аргументов.
 */
public final class G5Preconditions
{
	private G5Preconditions()
	{
	}

	/**
	 * Проверяет, что аргумент задан.
	 *
	 * @param <T>
	 * 	Тип аргумента.
	 * @param argument
	 * 	Проверяемый аргумент.
	 *
	 * @return
	 * 	Переданный аргумент.
	 *
	 * @throws IllegalArgumentException
	 * 	Если аргумент равен {@code null}.
	 */
	public static <T> T checkArgumentNotNull(final T argument)
	{
		if (argument == null)
		{
			throw new IllegalArgumentException("Argument must not be null");
		}
		return argument;
	}
}

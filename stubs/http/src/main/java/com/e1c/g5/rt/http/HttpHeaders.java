// Stand-in for the module g5rt.http.
package com.e1c.g5.rt.http;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * Заголовки HTTP в порядке добавления.
 */
public final class HttpHeaders implements IHttpHeaders
{
	// Each entry is a name and a value.
	private final List<String[]> entries = new ArrayList<>();

	@Override
	public void add(final String name, final String value)
	{
		entries.add(new String[] { name, value });
	}

	@Override
	public void set(final String name, final String value)
	{
		remove(name);
		add(name, value);
	}

	@Override
	public void remove(final String name)
	{
		entries.removeIf(entry -> entry[0].equalsIgnoreCase(name));
	}

	@Override
	public void clear()
	{
		entries.clear();
	}

	@Override
	public List<String> getAll(final String name)
	{
		return entries.stream().filter(entry -> entry[0].equalsIgnoreCase(name)).map(entry -> entry[1])
			.collect(Collectors.toList());
	}

	@Override
	public void forEach(final BiConsumer<String, String> action)
	{
		entries.forEach(entry -> action.accept(entry[0], entry[1]));
	}
}

// Stand-in for the module g5rt.http.
package com.e1c.g5.rt.http;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Заголовки HTTP. Имена не зависят от регистра, у имени может быть несколько значений,
 * порядок добавления сохраняется.
 */
public interface IHttpHeaders
{
	/**
	 * Добавляет значение заголовка к уже имеющимся.
	 *
	 * @param name
	 * 	Имя заголовка.
	 * @param value
	 * 	Значение заголовка.
	 */
	void add(String name, String value);

	/**
	 * Заменяет все значения заголовка заданным.
	 *
	 * @param name
	 * 	Имя заголовка.
	 * @param value
	 * 	Значение заголовка.
	 */
	void set(String name, String value);

	/**
	 * Удаляет все значения заголовка.
	 *
	 * @param name
	 * 	Имя заголовка.
	 */
	void remove(String name);

	/**
	 * Удаляет все заголовки.
	 */
	void clear();

	/**
	 * Все значения заголовка.
	 *
	 * @param name
	 * 	Имя заголовка.
	 *
	 * @return
	 * 	Значения заголовка в порядке добавления; пустой список, если заголовка нет.
	 */
	List<String> getAll(String name);

	/**
	 * Перебирает все заголовки в порядке добавления.
	 *
	 * @param action
	 * 	Действие, получающее имя и значение каждого заголовка.
	 */
	void forEach(BiConsumer<String, String> action);
}

// Stand-in for the module com.e1c.g5rt.types.
package com.e1c.g5rt.types.vals;

import com.e1c.g5rt.types.IG5Type;

/**
 * Значение, сообщающее свой прикладной тип.
 */
public interface IG5TypeHolder
{
	/**
	 * Прикладной тип значения.
	 *
	 * @return
	 * 	Прикладной тип значения. Не может быть {@code null}.
	 */
	IG5Type getG5Type();
}

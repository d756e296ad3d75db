// Stand-in for the module com.e1c.g5rt.appliedobjects.httpclient.common.
package com.e1c.g5rt.appliedobjects.httpclient.common.types;

import com.e1c.g5rt.types.IG5Type;

/**
 * Прикладной тип ответа на HTTP-запрос.
 */
public enum HttpResponseType implements IG5Type
{
	INSTANCE
}

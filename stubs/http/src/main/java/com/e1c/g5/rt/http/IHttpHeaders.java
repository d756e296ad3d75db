// Stand-in for the module g5rt.http.
package com.e1c.g5.rt.http;

/**
 * Заголовки HTTP.
 */
public interface IHttpHeaders
{
}

// Stand-in for the module com.e1c.g5rt.types.
package com.e1c.g5rt.types;

/**
 * Прикладной тип значения.
 */
public interface IG5Type
{
}

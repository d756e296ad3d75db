// Stand-in for the module com.e1c.annotations.
package com.e1c.annotations;

import java.lang.annotation.Documented;

/**
 * Значение не может быть {@code null}.
 */
@Documented
public @interface Nonnull
{
}

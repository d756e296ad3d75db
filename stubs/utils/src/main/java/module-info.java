// Stand-in for the module com.e1c.g5rt.utils.common: argument checks. Guava is read through it.
module com.e1c.g5rt.utils.common
{
	exports com.e1c.g5rt.utils.common;

	requires transitive com.google.common;
}

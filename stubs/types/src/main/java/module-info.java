// Stand-in for the module com.e1c.g5rt.types: an applied type and the holder that reports it.
module com.e1c.g5rt.types
{
	exports com.e1c.g5rt.types;
	exports com.e1c.g5rt.types.vals;
}

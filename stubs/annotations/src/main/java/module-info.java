// Stand-in for the module com.e1c.annotations: the two annotations the api module uses.
module com.e1c.annotations
{
	exports com.e1c.annotations;
}

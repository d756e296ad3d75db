// Stand-in for the module com.e1c.g5rt.appliedobjects.httpclient.common: the applied types of the HTTP client.
module com.e1c.g5rt.appliedobjects.httpclient.common
{
	exports com.e1c.g5rt.appliedobjects.httpclient.common.types;

	requires transitive com.e1c.g5rt.types;
}

// Stand-in for the module g5rt.http: HTTP headers.
module g5rt.http
{
	exports com.e1c.g5.rt.http;
}

/**
 * Publishes the HTTP client API package; transitive requirements give consumers the types its
 * signatures expose, such as Duration and IHttpHeaders.
 */
module com.e1c.g5rt.appliedobjects.httpclient.api
{
	exports com.e1c.g5rt.appliedobjects.httpclient.api;

	requires transitive com.e1c.g5rt.appliedobjects.httpclient.common;
	
	requires transitive com.e1c.g5rt.exceptions;
	requires transitive com.e1c.g5rt.types;
	requires transitive com.e1c.g5rt.utils.common;
	
	requires transitive g5rt.http;

	requires transitive com.e1c.annotations;
	requires transitive org.threeten.bp;

	// Not transitive, so modules using this API don't read Apache HttpComponents through it.
	requires org.apache.httpcomponents.httpclient;
	requires org.apache.httpcomponents.httpcore;
}

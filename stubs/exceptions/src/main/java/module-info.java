// Stand-in for the module com.e1c.g5rt.exceptions: the api module requires it and names none of its types.
module com.e1c.g5rt.exceptions
{
}

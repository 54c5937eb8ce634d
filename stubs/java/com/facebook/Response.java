// Stand-in for the Facebook 3.x SDK (not served): the answer of a Graph request.
package com.facebook;

public class Response {
}

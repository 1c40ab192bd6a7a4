// Stand-in for the host network library's error kinds.
package com.calbedor.net.error;

public enum EErrorType {
    /** No connection or an I/O failure. */
    NET_NATIVE_NETWORK_ERROR,
    /** The server answered with an HTTP error status. */
    NET_HTTP_ERROR,
    /** The body could not be parsed. */
    PARSE_ERROR
}

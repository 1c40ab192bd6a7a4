// Stand-in for the host network library's data-source tag of a response.
package com.calbedor.net.core;

public enum EDataFrom {
    FromNet
}

// Stand-in for the host app's servant base over the network library's request base.
package com.calbedor.mainlib.common.net;

import com.calbedor.net.core.AHBaseServant;

public class BaseServant<T> extends AHBaseServant<T> {
}

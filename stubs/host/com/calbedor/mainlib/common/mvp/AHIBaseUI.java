// Stand-in for the host app's MVP view contract: error-layout states.
package com.calbedor.mainlib.common.mvp;

public interface AHIBaseUI {
    void showErrorLayout(int type);

    void hideErrorLayout();
}

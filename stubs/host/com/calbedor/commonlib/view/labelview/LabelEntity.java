// Stand-in for the host app's label data: a name (the id it is given is not kept).
package com.calbedor.commonlib.view.labelview;

public class LabelEntity {
    private final String name;

    public LabelEntity(int id, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for the host app's label data: an id and a name.
package com.calbedor.commonlib.view.labelview;

public class LabelEntity {
    private final int id;
    private final String name;

    public LabelEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

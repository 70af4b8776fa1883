/*
 * An option parsed by Gson. Only id has a getter, and the name is reached through toString.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 地区/学校/老师选项 (area/getArea): {"id","name"}.
 */
public class AreaItem implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    /**
     * The name is the text a list row shows.
     */
    @Override
    public String toString() {
        // Null when the reply carries no name.
        return name;
    }
}

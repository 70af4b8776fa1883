/*
 * Marker interface that adds nothing to Serializable; implementing it makes a type
 * Java-serializable.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

public interface SerializableEntity extends Serializable {
}

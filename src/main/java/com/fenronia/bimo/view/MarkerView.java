/*
 * Declares no methods; implementing it only tags a type with this interface.
 */
package com.fenronia.bimo.view;

public interface MarkerView {

}

/*
 * Passes BaseNetCallback's data, cast unchecked to BaseEntity<K>, to onSuccess; a payload that is
 * not a BaseEntity throws ClassCastException.
 */
package com.fenronia.bimo.data;

import com.fenronia.bimo.data.entity.BaseEntity;

public class SimpleDataCallback<K> extends BaseNetCallback{

    @Override
    protected void handleData(Object o) {
        onSuccess((BaseEntity<K>) o);
    }

    protected void onSuccess(BaseEntity<K> baseEntity){}

    protected void onSuccessData(K k){}

}

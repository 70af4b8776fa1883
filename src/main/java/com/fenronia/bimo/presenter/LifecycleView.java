package com.fenronia.bimo.presenter;

import android.content.Intent;

public interface LifecycleView {

    void init();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onDestroy();


}

// Stand-in for ShareInstall's listener (com.sh.sdk.shareinstall, named d.b_2 by the app): gets the
// install parameters as a JSON string.
package com.sh.sdk.shareinstall.d;

public interface b_2 {
    void a(String data);
}

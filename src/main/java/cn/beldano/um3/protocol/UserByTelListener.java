/*
 * Receives the result code, plus the found UMer when the code is 0; otherwise the UMer is null.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.data.UMer;

public interface UserByTelListener {
    void onUserByTel(int retCode, UMer umer);
}

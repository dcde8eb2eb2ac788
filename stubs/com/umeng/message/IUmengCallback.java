// Stand-in for the Umeng push SDK (not served): only the members this app calls.
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String code, String message);
}

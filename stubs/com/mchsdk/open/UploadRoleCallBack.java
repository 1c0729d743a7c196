/* Stand-in for the MCH channel SDK: the result of a role upload ("1" is success). */
package com.mchsdk.open;

public interface UploadRoleCallBack {
    void onUploadComplete(String result);
}

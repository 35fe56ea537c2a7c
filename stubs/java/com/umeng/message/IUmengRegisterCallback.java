/* Stand-in for the push service's client library: the registration callback. */
package com.umeng.message;

public interface IUmengRegisterCallback {

	void onSuccess(String deviceToken);

	void onFailure(String s, String s1);
}

// Stand-in for the yfsdk payment SDK's result callback.
package com.yfsdk.utils;

public interface IResult {

    void results(String result);
}

// Stand-in for the old WeChat SDK's BaseReq: the common type of the requests IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

/*
 * Envelope sent as the entity: a command code, a timestamp marker and the bean serialized as JSON.
 */
package com.obvelio.jyt_s.http;

import java.io.Serializable;

class DotNetRequestInfo implements Serializable {
    private static final long serialVersionUID = 2217328295513985241L;
    public String CommandCode;//口令
    public String Marker;//口令标识
    public String TransferData;//字符串格式 model
}

package com.obvelio.jyt_s.bluetooth;

import java.security.PrivateKey;

/**
 * The terminal's verify request (command 13): the bytes it asks the app to sign with the private
 * key saved at terminal authentication.
 */
public class VerifyInfo extends Info {

    public VerifyInfo(byte[] data) throws FrameException {
        if (data == null || data.length == 0) {
            throw new FrameException("no data to verify");
        }
        this.data = data;
    }

    /**
     * SHA-256 of the data through the RSA cipher with the key, as CertificateUtil signs.
     */
    public byte[] getSign(PrivateKey pk) throws Exception {
        return CertificateUtil.sign(pk, data);
    }
}

/*
 * Splits a frame received over Bluetooth into a 4-byte timestamp, a 16-byte device id, a 12-byte
 * password and a certificate that takes the remaining bytes. It then uses CertificateUtil to load
 * the private key from that certificate and to sign the device id followed by the timestamp.
 * Failures are rethrown as FrameException.
 */
package com.obvelio.jyt_s.bluetooth;

import java.security.PrivateKey;

/**
 * 从蓝牙接收的信息
 */
public class AuthenticationInfo extends Info
{
    byte[] timeStamp;
    byte[] deviceId;
    byte[] password;
    byte[] certification;
    public AuthenticationInfo(byte[] data) throws FrameException {
        try {
              this.data = data;
              timeStamp = new byte[4];
              deviceId = new byte[16];
              password = new byte[12];
              // For a 40-byte frame the certificate gets 40 - 32 = 8 bytes. Under 32 bytes the
              // length goes negative, and the resulting exception is rethrown as FrameException.
              certification = new byte[data.length - 4 - 16 - 12];

              System.arraycopy(data, 0, timeStamp, 0, 4);
              System.arraycopy(data, 4, deviceId, 0, 16);
              System.arraycopy(data, 20, password, 0, 12);
              System.arraycopy(data, 32, certification, 0, certification.length);
        } catch(Exception e) {
            throw new FrameException(e.toString());
        }
    }

    /**
     * CertificateUtil.getPrivateKey returns null on a load failure instead of throwing, so this
     * method can return null without raising FrameException.
     */
    public PrivateKey getPrivKey() throws FrameException {
        try
        {
            // The password bytes are decoded with the platform default charset.
            String pswd = new String(password);
            return CertificateUtil.getPrivateKey(certification, pswd);
        } catch (Exception e) {
            throw new FrameException("key error");
        }
    }

    public byte[] getSign() throws FrameException {
        try
        {
            String pswd = new String(password);
            PrivateKey key = CertificateUtil.getPrivateKey(certification, pswd);
            // Uses the byte[]-timestamp overload, so deviceId is hashed first, then timeStamp, and
            // the raw signature bytes come back.
            return CertificateUtil.sign(deviceId,timeStamp, key);
        } catch (Exception e) {
            throw new FrameException("sign error");
        }
    }
}

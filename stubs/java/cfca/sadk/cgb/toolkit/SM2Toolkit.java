// Stand-in for the CFCA SADK SM2 toolkit (cfca.sadk), which no registry serves: it cannot verify SM2 signatures, so every check answers failed (a pay stand-in never passes a signature check).
package cfca.sadk.cgb.toolkit;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.algorithm.sm2.SM2PublicKey;

public class SM2Toolkit {

    /**
     * base64 的公钥 -> 公钥对象；空公钥（native 库未加载）抛 PKIException
     */
    public SM2PublicKey SM2BuildPublicKey(String base64Key) throws PKIException {
        if (base64Key == null || base64Key.length() == 0) {
            throw new PKIException("SM2 公钥为空");
        }
        return new SM2PublicKey(BASE64Toolkit.decode(base64Key));
    }

    /**
     * 无法验证 SM2 签名：总是不通过
     */
    public boolean SM2Verify(SM2PublicKey publicKey, byte[] data, byte[] signature) throws PKIException {
        return false;
    }
}

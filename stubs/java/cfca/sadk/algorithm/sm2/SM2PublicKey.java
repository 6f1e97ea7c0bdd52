// Stand-in for the CFCA SADK SM2 public key (cfca.sadk), which no registry serves: holds the key's encoded bytes.
package cfca.sadk.algorithm.sm2;

public class SM2PublicKey {

    public final byte[] encoded;

    public SM2PublicKey(byte[] encoded) {
        this.encoded = encoded;
    }
}

// Stand-in for the CFCA SADK exception (cfca.sadk), which no registry serves.
package cfca.sadk.algorithm.common;

public class PKIException extends Exception {

    public PKIException(String message) {
        super(message);
    }
}

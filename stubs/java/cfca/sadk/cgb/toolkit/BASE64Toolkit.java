// Stand-in for the CFCA SADK base64 helper (cfca.sadk), which no registry serves.
package cfca.sadk.cgb.toolkit;

import android.util.Base64;

public class BASE64Toolkit {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
